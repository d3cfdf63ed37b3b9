/*
 * Drives the account screens under Robolectric against a TestBackend seeded for each test,
 * checking both what the screens show and what the backend holds afterwards. Screens are reached
 * as a user reaches them: open clicks a view, reads the one intent that click started and builds
 * that screen. signIn sends the login button's request through SignInHubActivity and hands its
 * result back to LoginActivity. A logged-in user is set up by writing the preference keys directly
 * with logIn, and GoogleSignIn's test account decides what the hub returns; it is reset after each
 * test. Every wait goes through waitFor, which pumps the main looper while the backend answers on
 * its own threads.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.follow.UserStatusFragment;
import app.prefs.AppPreferences;

import backend.Backend;
import backend.Seeds;
import backend.TestBackend;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.services.FirebaseIDService;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in and the push token, profiles with their counts, follow and followers,
 * editing the own profile.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * JUnit builds a new instance for each test, so seed() runs again and every test starts from
     * the same users and statuses.
     */
    @Rule
    public final TestBackend server = new TestBackend(seed());

    /**
     * User 3 already follows user 1, so user 1 starts with one follower. User 2 has an email and
     * user 1 a stored link, and the profile and edit tests read these back. Two statuses are
     * seeded, and status 2 is listed first.
     */
    private static Backend.Seed seed() {
        Backend.Seed seed = new Backend.Seed();
        seed.languages.add(Seeds.language(1, "English"));
        seed.categories.add(Seeds.category(1, "Funny"));
        Backend.User ann = Seeds.user(1, "Ann", "ann-token");
        ann.facebook = "https://facebook.com/ann";
        seed.users.add(ann);
        Backend.User bob = Seeds.user(2, "Bob", "bob-token");
        bob.email = "bob@example.com";
        bob.facebook = "https://facebook.com/bob";
        seed.users.add(bob);
        Backend.User cid = Seeds.user(3, "Cid", "cid-token");
        cid.following.add(1);
        seed.users.add(cid);
        seed.statuses.add(Seeds.status(1, "image", "Sunrise"));
        seed.statuses.add(Seeds.status(2, "gif", "Dance"));
        return seed;
    }

    @After
    public void forgetAccount() {
        // Clears the account the sign-in hub hands back, so the next test starts as a cancelled
        // sign-in unless it sets one itself.
        GoogleSignIn.setTestAccount(null);
    }

    @Test
    public void guestSignsInFromTheProfileButtonAndTheTokenReachesTheBackend() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = open(main.profileButton, LoginActivity.class);
        // Set after the login screen is built but before signIn, so this is the account the hub
        // returns.
        GoogleSignIn.setTestAccount(new GoogleSignInAccount("g-dee", "Dee", "dee@example.com", Uri.parse("https://example.com/dee.png")));

        signIn(login);
        // The checks below read state written on the way to finishing, so they must come after
        // this wait.
        waitFor(login::isFinishing);

        AppPreferences prefs = new AppPreferences(login);
        assertEquals("TRUE", prefs.getString("LOGGED"));
        // The id is whatever the backend gave the new user; it is read back rather than assumed,
        // then used to look up both the user and the account records.
        int id = Integer.parseInt(prefs.getString("ID_USER"));
        Backend.User user = server.backend().user(id);
        assertEquals("Dee", user.name);
        assertEquals("dee@example.com", user.email);
        assertEquals(user.token, prefs.getString("TOKEN_USER"));
        assertEquals("Dee", prefs.getString("NAME_USER"));
        assertEquals("https://example.com/dee.png", prefs.getString("IMAGE_USER"));
        // Sign-in also sent the push token, so the account's device now equals this instance
        // token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.backend().account(id).device);

        // now the profile button opens the own profile
        UserActivity profile = open(main.profileButton, UserActivity.class);
        // userId comes from the intent the profile button built, so it matches the signed-in id.
        // The edit button is visible here, while another user's profile keeps it GONE in the
        // follow test.
        assertEquals(id, profile.userId);
        assertEquals("Dee", profile.profileNameText.getText().toString());
        assertEquals(View.VISIBLE, profile.editButton.getVisibility());
    }

    @Test
    public void cancelledOrDisabledSignInLeavesTheGuestLoggedOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = open(main.followFragment.loginButton, LoginActivity.class);
        AppPreferences prefs = new AppPreferences(login);

        // no account picked: sign-in is cancelled, nothing is asked of the backend
        signIn(login);
        // progressDialog is still null after the cancelled attempt; the second half of this test
        // waits on the same field once the backend is asked.
        assertNull(login.progressDialog);
        assertEquals("", prefs.getString("LOGGED"));
        assertFalse(login.isFinishing());

        // Cid's account is disabled: the backend answers, the app refuses it
        Backend.Account disabled = server.backend().account(3);
        // Linking this Google id to account 3 lets the backend find it; with enabled set to false,
        // the app shows the disabled toast instead of logging in.
        disabled.google = "g-cid";
        disabled.enabled = false;
        GoogleSignIn.setTestAccount(new GoogleSignInAccount("g-cid", "Cid", "cid@example.com", null));
        signIn(login);
        // Waits for the dialog to close rather than for the screen to finish, because a refused
        // sign-in leaves the login screen open.
        waitFor(() -> !login.progressDialog.isShowing());
        assertEquals(login.getString(R.string.account_disabled), ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getString("LOGGED"));
        assertEquals("", prefs.getString("ID_USER"));
        // device stays null: no push token is sent for a refused account.
        assertNull(disabled.device);
        assertFalse(login.isFinishing());
    }

    @Test
    public void tokenServiceSendsTheLoggedUsersToken() throws Exception {
        // a guest's token is not sent
        Robolectric.buildService(FirebaseIDService.class).create().startCommand(0, 1);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int id = 1; id <= 3; id++) {
            assertNull(server.backend().account(id).device);
        }
        // Once logIn has written user 2's keys, a second start of the service must put the
        // instance token on account 2.
        logIn(2, "Bob", "bob-token");
        Robolectric.buildService(FirebaseIDService.class).create().startCommand(0, 2);
        waitFor(() -> FirebaseInstanceId.getInstance().getToken().equals(server.backend().account(2).device));
    }

    @Test
    public void profileShowsTheCountsAndAFollowChangesThem() throws Exception {
        logIn(2, "Bob", "bob-token");
        // Opens user 1's profile directly, with the extras id, name and image, while user 2 is
        // logged in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)
                .putExtra("id", 1).putExtra("name", "Ann").putExtra("image", "");
        UserActivity profile = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        // Followers start at "1" because user 3's follow is seeded; all counts are checked as the
        // text the screen displays.
        waitFor(() -> profile.followersCountText.getText().toString().equals("1"));
        assertEquals("0", profile.followingCountText.getText().toString());
        assertEquals("2", profile.statusCountText.getText().toString());
        assertEquals("Follow", profile.followButton.getText().toString());
        assertEquals(View.GONE, profile.editButton.getVisibility());
        UserStatusFragment statuses = statusFragment(profile);
        waitFor(() -> UserStatusFragment.getStatuses(statuses).size() == 2);
        // Newest first: status 2 comes before status 1.
        assertEquals(Arrays.asList("Dance", "Sunrise"), titles(UserStatusFragment.getStatuses(statuses)));

        // the link icon opens the stored link
        clearStarted();
        profile.facebookIcon.performClick();
        Intent link = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://facebook.com/ann", link.getDataString());

        // Bob follows Ann, then the followers dialog lists both of her followers
        profile.followButton.performClick();
        // Following raises the count to "2", flips the button text and puts 1 into user 2's
        // following list on the backend.
        waitFor(() -> profile.followersCountText.getText().toString().equals("2"));
        assertEquals("UnFollow", profile.followButton.getText().toString());
        assertEquals(Arrays.asList(1), server.backend().user(2).following);
        // The dialog may appear only after the backend answers, so the test waits until the latest
        // dialog is an AlertDialog; rowNames reads its rows in adapter order.
        profile.followersLayout.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(Arrays.asList("Bob", "Cid"), rowNames(ShadowDialog.getLatestDialog()));

        // a second tap unfollows
        profile.followButton.performClick();
        // Unfollowing brings the count back to "1" and the button text back to "Follow".
        waitFor(() -> profile.followersCountText.getText().toString().equals("1"));
        assertEquals("Follow", profile.followButton.getText().toString());
    }

    @Test
    public void editRefusesABadLinkThenSavesAndTheProfileShowsTheNewName() throws Exception {
        logIn(2, "Bob", "bob-token");
        // Logged in as user 2, so the profile button opens user 2's own profile, where the edit
        // button is available.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserActivity profile = open(main.profileButton, UserActivity.class);
        EditActivity edit = open(profile.editButton, EditActivity.class);
        // The fields are checked only after the progress dialog has closed, by which time the
        // current values are filled in.
        waitFor(() -> !edit.progressDialog.isShowing());
        assertEquals("bob@example.com", edit.emailInput.getText().toString());
        assertEquals("https://facebook.com/bob", edit.facebookInput.getText().toString());

        edit.nameInput.setText("Robert");
        edit.twitterInput.setText("twitter.com/robert");
        // A link without a scheme is refused before anything is sent: twitterLayout shows the
        // invalid-url error, loginDialog stays null and the screen stays open.
        edit.submitButton.performClick();
        assertEquals(edit.getString(R.string.invalide_url), edit.twitterLayout.getError().toString());
        assertNull(edit.loginDialog);
        assertFalse(edit.isFinishing());

        edit.twitterInput.setText("https://twitter.com/robert");
        edit.submitButton.performClick();
        // With a full link the save goes through. Once the screen finishes, the backend holds the
        // new name and link, while the untouched email is unchanged.
        waitFor(edit::isFinishing);
        Backend.User bob = server.backend().user(2);
        assertEquals("Robert", bob.name);
        assertEquals("https://twitter.com/robert", bob.twitter);
        assertEquals("bob@example.com", bob.email);

        // A newly built profile screen shows the saved name.
        UserActivity again = open(main.profileButton, UserActivity.class);
        assertEquals("Robert", again.profileNameText.getText().toString());
    }

    // ---- helpers ----

    /** Logged in as LoginSignInCallback leaves it. */
    private static void logIn(int id, String name, String token) {
        // Writes every key the sign-in test checks, so the screens treat this user as signed in
        // without a backend round trip.
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.putString("ID_USER", "" + id);
        prefs.putString("TOKEN_USER", token);
        prefs.putString("NAME_USER", name);
        prefs.putString("IMAGE_USER", "");
        prefs.putString("LOGGED", "TRUE");
    }

    /**
     * Empties Robolectric's started-activity list, so the next read sees only intents started
     * after this call.
     */
    private static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Clicks the view and builds the screen it starts. */
    private static <T extends Activity> T open(View view, Class<T> screen) {
        // Clearing first matters: an intent left over from earlier would otherwise be read, and
        // the class assertion would fail. The screen is built from the clicked intent so its
        // extras arrive.
        clearStarted();
        view.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps the Google button; the sign-in screen answers as the stand-in does. */
    private static void signIn(LoginActivity login) {
        clearStarted();
        login.loginButton.performClick();
        // The login button starts the hub for a result, and its request code is asserted to be
        // RC_SIGN_IN. The same intent is passed to receiveResult so Robolectric matches the answer
        // to that request.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginActivity.RC_SIGN_IN, request.requestCode);
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).setup().get();
        // The result code and data the hub set during its own setup are delivered to
        // LoginActivity's onActivityResult.
        shadowOf(login).receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
    }

    /**
     * Returns the first UserStatusFragment on the profile and fails the test if there is none.
     */
    private static UserStatusFragment statusFragment(UserActivity profile) {
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserStatusFragment) {
                return (UserStatusFragment) fragment;
            }
        }
        throw new AssertionError("no status list on the profile");
    }

    /**
     * Casts every entry to Status, so a list holding any other row type throws ClassCastException.
     */
    private static List<String> titles(List<?> statuses) {
        List<String> titles = new ArrayList<>();
        for (Object status : statuses) {
            titles.add(((Status) status).getTitle());
        }
        return titles;
    }

    /** The names the dialog's user rows show. */
    private static List<String> rowNames(Dialog dialog) {
        // getView with a null convertView builds a new row for each position, so every row is read
        // whether or not the ListView has laid it out.
        ListView list = dialog.findViewById(R.id.user_rows);
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.text_view_name_item_user)).getText().toString());
        }
        return names;
    }

    /** Lets the backend answer and runs the main looper until the condition holds (5 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms give about 5 s. idle() runs only work that is already due and does
        // not move the looper clock, so delayed tasks do not fire here.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a timeout fails with this message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
