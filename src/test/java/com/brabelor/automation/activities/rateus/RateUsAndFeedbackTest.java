/*
 * Walks the rating flow from the host's About Us screen. openRateUs reaches RateUsActivity, where
 * the poor and average choices start FeedbackActivity and the good choice starts a view intent for
 * the app's store page, built from the package name. The feedback test fills the form's three
 * rating bars, priority buttons and comment box, then checks the plain-text send intent's
 * recipients, subject and body lines, and that the up item finishes the screen.
 */
package com.brabelor.automation.activities.rateus;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.activities.feedback.activity.FeedbackActivity;
import com.brabelor.automation.activities.feedback.constants.FeedbackConstants;
import com.brabelor.automation.activities.rateus.activity.RateUsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rate us, opened from the host's About Us, and the feedback form it leads to. */
@RunWith(RobolectricTestRunner.class)
public class RateUsAndFeedbackTest {

    @Rule
    public final AppHost appHost = new AppHost();

    /**
     * About Us is reached through AppHost.choose on a host opened on All Songs; the activity
     * returned is whichever one the rate tap started.
     */
    static RateUsActivity openRateUs() {
        BaseActivity host = AppHost.openCategory("All Songs");
        AppHost.choose(host, "About Us");
        host.findViewById(R.id.about_us_tv_rate).performClick();
        return AppHost.next(host);
    }

    @Test
    public void aPoorOrAverageRatingOpensTheFeedbackFormAndAGoodOneTheStorePage() {
        RateUsActivity rateUs = openRateUs();

        rateUs.findViewById(R.id.rate_us_tv_poor).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own intent.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(rateUs).getNextStartedActivity().getComponent().getClassName());
        rateUs.findViewById(R.id.rate_us_tv_average).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(rateUs).getNextStartedActivity().getComponent().getClassName());
        rateUs.findViewById(R.id.rate_us_tv_good).performClick();
        Intent store = shadowOf(rateUs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + rateUs.getPackageName(), store.getDataString());
    }

    @Test
    public void theFeedbackIsSentAsMailTextToTheFeedbackAddressAndUpLeaves() {
        RateUsActivity rateUs = openRateUs();
        rateUs.findViewById(R.id.rate_us_tv_poor).performClick();
        FeedbackActivity feedback = AppHost.next(rateUs);

        ((RatingBar) feedback.findViewById(R.id.feedback_rb_design)).setRating(4);
        ((RatingBar) feedback.findViewById(R.id.feedback_rb_content)).setRating(3.5f);
        ((RatingBar) feedback.findViewById(R.id.feedback_rb_technical)).setRating(5);
        // The three priority buttons act as one group: checking high must clear medium, and low
        // was never checked.
        RadioButton medium = feedback.findViewById(R.id.feedback_rb_medium);
        medium.performClick();
        feedback.findViewById(R.id.feedback_rb_high).performClick();
        assertFalse(medium.isChecked());
        assertFalse(((RadioButton) feedback.findViewById(R.id.feedback_rb_low)).isChecked());
        ((EditText) feedback.findViewById(R.id.feedback_et_comments)).setText("Songs stop offline");
        feedback.findViewById(R.id.feedback_btn_submit).performClick();

        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertArrayEquals(FeedbackConstants.EMAIL_ID, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Android : Music Library Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Ratings are printed as floats, so 4 and 5 appear as 4.0 and 5.0 and 3.5 as given; the
        // text is also the failure message, so the whole body shows if a check fails.
        assertTrue(text, text.contains("1. Design : 4.0 Stars"));
        assertTrue(text, text.contains("2. Content : 3.5 Stars"));
        assertTrue(text, text.contains("3. Technical : 5.0 Stars"));
        assertTrue(text, text.contains("Priority : High"));
        // endsWith requires the comment to be the very end of the body.
        assertTrue(text, text.endsWith("Comments : Songs stop offline"));

        // android.R.id.home is the action bar's up item; handling it must finish the activity.
        shadowOf(feedback).clickMenuItem(android.R.id.home);
        assertTrue(feedback.isFinishing());
    }
}
