/*
 * Retrofit callback for the profile request of UserActivity. A successful reply is walked as a
 * list of name/value pairs, and each name is checked against every known key; the matching key
 * writes a count text, a visibility or a stored link on the activity. Names that match no key are
 * skipped. The follow button is re-enabled on every outcome.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the profile from the user's name/value pairs: counts, verified badge, follow state and
 * the links, whose icons show only when there is a link.
 */
public class UserProfileCallback implements Callback<ApiResponse> {

    public final UserActivity activity;

    public UserProfileCallback(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        UserActivity.getFollowButton(activity).setEnabled(true);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            // The pairs are applied in reply order, so if a name appears twice the later value
            // wins.
            for (int i = 0; i < response.body().getValues().size(); i++) {
                String name = response.body().getValues().get(i).getName();
                String value = response.body().getValues().get(i).getValue();
                if (name.equals("followers")) {
                    // Count values must parse as decimal longs; Long.parseLong throws
                    // NumberFormatException for text such as "12k".
                    UserActivity.getFollowersCountText(activity).setText(UserActivity.formatCount(Long.parseLong(value)));
                }
                if (name.equals("following")) {
                    UserActivity.getFollowingCountText(activity).setText(UserActivity.formatCount(Long.parseLong(value)));
                }
                if (name.equals("count")) {
                    UserActivity.getStatusCountText(activity).setText(UserActivity.formatCount(Long.parseLong(value)));
                }
                if (name.equals("trusted")) {
                    // Only the exact text "true" shows the badge; "TRUE", "1" or any other value
                    // hides it.
                    UserActivity.getVerifiedIcon(activity).setVisibility(value.equals("true") ? View.VISIBLE : View.GONE);
                }
                if (name.equals("follow")) {
                    // Follow state uses the same rule: "true" labels the button UnFollow, and any
                    // other value labels it Follow.
                    UserActivity.getFollowButton(activity).setText(value.equals("true") ? "UnFollow" : "Follow");
                }
                if (name.equals("facebook")) {
                    UserActivity.setFacebookLink(activity, value);
                    // The value is stored even when it fails isLink, so a click handler reads
                    // whatever arrived, but the icon that leads to it stays hidden.
                    UserActivity.getFacebookIcon(activity).setVisibility(isLink(value) ? View.VISIBLE : View.GONE);
                }
                if (name.equals("twitter")) {
                    UserActivity.setTwitterLink(activity, value);
                    UserActivity.getTwitterIcon(activity).setVisibility(isLink(value) ? View.VISIBLE : View.GONE);
                }
                if (name.equals("instagram")) {
                    UserActivity.setInstagramLink(activity, value);
                    UserActivity.getInstagramIcon(activity).setVisibility(isLink(value) ? View.VISIBLE : View.GONE);
                }
                if (name.equals("email")) {
                    UserActivity.setEmailAddress(activity, value);
                    // Email needs only a non-empty value; no scheme check applies.
                    UserActivity.getEmailIcon(activity).setVisibility(value != null && !value.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        }
        // Runs after the success branch, so an unsuccessful reply still re-enables the button.
        UserActivity.getFollowButton(activity).setEnabled(true);
    }

    // the edit screen shows a stored link only when it starts so (EditSocialLinksCallback)
    private static boolean isLink(String value) {
        // The check is case-sensitive and exact at the start, so a value beginning "HTTPS:" or
        // with a leading space returns false.
        return value != null && (value.startsWith("http://") || value.startsWith("https://"));
    }
}
