#!/usr/bin/env bash
# Makes the placeholder PNGs of src/main/res/drawable once (the build does not run this; the PNGs
# are committed). One solid shape each, in the colour of res/values/colors.xml; a button's face
# carries its word (DejaVu Sans Condensed Bold, 11 px; dark or white, whichever reads better).
# Needs ImageMagick's convert (apt-get install imagemagick) and fonts-dejavu-core.
set -euo pipefail
cd "$(dirname "$0")/../src/main/res/drawable"
CONVERT=${CONVERT:-/usr/bin/convert}
FONT=/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf
DARK='#212121' WHITE='#FFFFFF'

# a plain shape: name, rectangle|oval, size, colour
shape() {
  local draw="rectangle 0,0 $(($3 - 1)),$(($3 - 1))"
  [ "$2" = oval ] && draw="circle $(($3 / 2)),$(($3 / 2)) $(($3 / 2)),0"
  "$CONVERT" -size "$3x$3" xc:none -fill "$4" -draw "$draw" -strip -depth 8 "PNG32:$1.png"
}

# a button face: name, word, colour, text colour; a pill 20 px high that fits the word
pill() {
  local text=(-font "$FONT" -pointsize 11 -density 72)
  local width=$(( $("$CONVERT" "${text[@]}" label:"$2" -trim -format %w info:) + 8 ))
  "$CONVERT" -size "${width}x20" xc:none -fill "$3" -draw "roundrectangle 0,0 $((width - 1)),19 10,10" \
    "${text[@]}" -fill "$4" -gravity center -annotate +0+0 "$2" -strip -depth 8 "PNG32:$1.png"
}

# shown by Java code, not as a button
"$CONVERT" -size 1x1 xc:none -strip "PNG32:bg_transparant.png"
shape flag_placeholder rectangle 32 '#B0BEC5'
shape icon rectangle 48 '#3F51B5'
shape placeholder rectangle 48 '#E0E0E0'
shape profile oval 48 '#90A4AE'
shape ic_follow oval 24 '#43A047'

# favorite, on and off (the list rows' favorite button)
pill ic_favorite Favorite '#E53935' "$WHITE"
pill ic_favorite_black Favorite '#212121' "$WHITE"
pill ic_favorite_border Favorite '#BDBDBD' "$DARK"
pill ic_favorite_border_gray Favorite '#757575' "$WHITE"

# buttons that only layouts show
pill ic_close Close '#9E9E9E' "$DARK"
pill ic_comment Comments '#8E24AA' "$WHITE"
pill ic_delete Delete '#C62828' "$WHITE"
pill ic_email Email '#607D8B' "$WHITE"
pill ic_facebook Facebook '#3B5998' "$WHITE"
pill ic_instagram Instagram '#C13584' "$WHITE"
pill ic_profile Profile '#90A4AE' "$DARK"
pill ic_send Send '#FF4081' "$DARK"
pill ic_share Share '#1E88E5' "$DARK"
pill ic_twitter Twitter '#55ACEE' "$DARK"
pill ic_upload Upload '#FF4081' "$DARK"
pill ic_whatsapp WhatsApp '#25D366' "$DARK"
