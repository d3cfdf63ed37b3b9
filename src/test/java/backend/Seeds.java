/*
 * Factories for the seed objects that tests hand to the in-process backend, filling the fields the
 * app reads with fixed defaults.
 */
package backend;

/** Builders for the backend data that tests seed it with. */
public final class Seeds {

    private Seeds() {
    }

    public static Backend.Language language(int id, String name) {
        Backend.Language language = new Backend.Language();
        language.id = id;
        language.language = name;
        // Languages and categories get an empty image name.
        language.image = "";
        return language;
    }

    public static Backend.Category category(int id, String title) {
        Backend.Category category = new Backend.Category();
        category.id = id;
        category.title = title;
        category.image = "";
        return category;
    }

    public static Backend.User user(int id, String name, String token) {
        Backend.User user = new Backend.User();
        user.id = id;
        user.name = name;
        user.token = token;
        return user;
    }

    /** A published status of user 1 in language 1, created on day {@code id} of January 2024. */
    public static Backend.Status status(int id, String kind, String title) {
        Backend.Status status = new Backend.Status();
        status.id = id;
        status.kind = kind;
        status.title = title;
        // Each status starts as user 1's in language 1; callers such as LocalTabsTest.poster
        // change the user.
        status.userid = 1;
        status.languages.add(1);
        // Kind "gif" gives extension gif and type image/gif; kind "video" gives mp4 and video/mp4;
        // every other kind, such as "image", gives png and image/png.
        status.extension = "gif".equals(kind) ? "gif" : "video".equals(kind) ? "mp4" : "png";
        status.type = "video".equals(kind) ? "video/mp4" : "image/" + status.extension;
        status.created = String.format("2024-01-%02d 10:00", id);
        return status;
    }
}
