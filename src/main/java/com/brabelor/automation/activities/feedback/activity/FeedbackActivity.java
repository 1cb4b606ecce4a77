/*
 * Collects three star ratings, a priority and free-text comments, then sends them as a plain-text
 * share intent. onCreate builds the presenter and asks it for the feedback entity. The presenter
 * calls back getFeedbackEntity, which sets the layout from the entity's resource IDs before
 * building the toolbar and views, so every later findViewById depends on that callback. Rating and
 * radio listeners keep the latest values in string fields. The submit button hands those fields to
 * the presenter, which formats the text and calls shareFeedback.
 */
package com.brabelor.automation.activities.feedback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.brabelor.automation.activities.feedback.constants.FeedbackConstants;
import com.brabelor.automation.activities.feedback.entity.FeedbackEntity;
import com.brabelor.automation.activities.feedback.feedbackpresenter.FeedbackPresenter;
import com.brabelor.automation.activities.feedback.feedbackview.FeedbackView;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;

public class FeedbackActivity extends AppCompatActivity implements FeedbackView,View.OnClickListener,RatingBar.OnRatingBarChangeListener{

	public Context mContext;
	
	public FeedbackPresenter fbPresenter;
	
	public FeedbackEntity mFeedbackEntity;
	
    public RadioButton rbLow,rbMedium,rbHigh;
    public EditText etComments;
   
    /**
     * Ratings stay "0" until a bar reports a change, and priority stays "Low" until another button
     * is checked. Untouched controls are therefore submitted with these defaults.
     */
    public String strDesignValue = "0",strContentValue = "0",strTechnicalValue ="0";
    public String strPriority = "Low";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;		
		fbPresenter = new FeedbackPresenter(this);
		// When the container has no entity, the presenter finishes the activity before any layout
		// is set.
		fbPresenter.initFeedbackEntity();
	}
	
	private void setUpToolbar() {

		Toolbar toolbar = findViewById(mFeedbackEntity.iToolbar);

		setSupportActionBar(toolbar);

		setTitle(mFeedbackEntity.strAppName);

		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	private void setUpViews() {

		RatingBar ratingBarDesign = initializeRatingBar(mFeedbackEntity.iRBDesign);
		RatingBar ratingBarContent = initializeRatingBar(mFeedbackEntity.iRBContent);
		RatingBar ratingBarTechnical = initializeRatingBar(mFeedbackEntity.iRBTechnical);
	        
	    // initializeRatingBar already attached this listener, so these calls set the same listener
	    // again.
	    ratingBarDesign.setOnRatingBarChangeListener(this);
	    ratingBarContent.setOnRatingBarChangeListener(this);
	    ratingBarTechnical.setOnRatingBarChangeListener(this);
	       

	    rbLow = findViewById(mFeedbackEntity.iRBLow);
	    rbMedium = findViewById(mFeedbackEntity.iRBMedium);
	    rbHigh = findViewById(mFeedbackEntity.iRBHigh);
	    
	    // Every radio click reaches onRadioButtonClicked, which unchecks the other two buttons
	    // itself.
	    rbHigh.setOnClickListener(this);
	    rbMedium.setOnClickListener(this);
	    rbLow.setOnClickListener(this);
	    
	    etComments = findViewById(mFeedbackEntity.iETComments);
		
	    View btnSubmit = findViewById(mFeedbackEntity.iBtnSubmit);
	    btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setAnalyticsData("Submit FeedbackActivity Button Clicked");
				onSubmitButtonClick();
			}
		});		
	}
	
	private void onSubmitButtonClick() {
		
		// Comments are read from the field only at submit time, while ratings and priority come
		// from the values stored by the listeners.
		fbPresenter.onSubmitButtonClick(strDesignValue, strContentValue, strTechnicalValue, strPriority, etComments.getText().toString());
	}
	
	/**
	 * Method used to initialize rating bar
	 */
	public RatingBar initializeRatingBar(int iRatingBarID){
		RatingBar rb = findViewById(iRatingBarID);
		rb.setOnRatingBarChangeListener(this);
		
		return rb;
	}	
	

	@Override
	public void onClick(View v) {
		onRadioButtonClicked(v);
	}
	
	public void onRadioButtonClicked(View view) {
	    
	    // The cast relies on only the three radio buttons having this activity as their click
	    // listener.
	    boolean bChecked = ((RadioButton) view).isChecked(); 

	    if(view.getId() == mFeedbackEntity.iRBLow){
	    	
	    	// Priority changes only when the click leaves the button checked. For example,
	    	// clicking Medium unchecks rbLow and rbHigh and sets strPriority to "Medium".
	    	if (bChecked){
	    		uncheckRadioButton(rbHigh,rbMedium);
	    		strPriority = "Low";	    		
	    	}
	        
	    }else if (view.getId() == mFeedbackEntity.iRBMedium){
	    	
	    	 if (bChecked){
	    		 uncheckRadioButton(rbLow,rbHigh);
	    		 strPriority = "Medium";	    		 
	    	 }	        
	    	 
	    }else if(view.getId() == mFeedbackEntity.iRBHigh){
	    	 if (bChecked)
	    	 {
	    		 uncheckRadioButton(rbLow,rbMedium); 
	    		 strPriority = "High";		    		
	    	  }
	    }
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {

		// Ratings are stored as float text, so a four-star rating is kept as "4.0".
		int iRatingBarId = ratingBar.getId();
		
		if(iRatingBarId == mFeedbackEntity.iRBDesign){
			strDesignValue = String.valueOf(ratingBar.getRating());
		}else if(iRatingBarId == mFeedbackEntity.iRBContent){
			strContentValue = String.valueOf(ratingBar.getRating());
		}else if(iRatingBarId == mFeedbackEntity.iRBTechnical){
			strTechnicalValue = String.valueOf(ratingBar.getRating());
		}	
		
	}
	
	private void uncheckRadioButton(RadioButton rb1,RadioButton rb2){
		rb1.setChecked(false);
		rb2.setChecked(false);
	}

	@Override
	public Context getAppContext() {
		return mContext;
	}

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public void getFeedbackEntity(FeedbackEntity mFeedbackEntity) {
		this.mFeedbackEntity = mFeedbackEntity;
		
		// The layout must be set first, because setUpToolbar and setUpViews look up views by ID
		// inside it.
		setContentView(this.mFeedbackEntity.iFeedbackLayout);		
		setUpToolbar();
		setUpViews();
	}

	@Override
	public void shareFeedback(String strFeedback) {

		setAnalyticsData("FeedbackActivity : " + strFeedback);

		try {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.putExtra(Intent.EXTRA_EMAIL, FeedbackConstants.EMAIL_ID);
			send.putExtra(Intent.EXTRA_SUBJECT, "Android : " + mFeedbackEntity.strAppName + " Feedback");
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, strFeedback);
			// Any failure starting the intent, such as ActivityNotFoundException when no app
			// handles ACTION_SEND, is caught and only printed.
			startActivity(send);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		
		AnalyticsHelper.getInstance(this).onStart(AppConstants.Google_Analytics_ID,"Feedback Activity Started");
	}
	
	@Override
	public void onStop() {
		// The stop event is logged before super.onStop runs.
		AnalyticsHelper.getInstance(this).onStop("Feedback Activity Stopped");
		super.onStop();
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The up arrow enabled in setUpToolbar arrives as android.R.id.home and simply finishes
		// the activity.
		if (itemId == android.R.id.home) {
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	public void setAnalyticsData(String strValue) {
		// strValue is passed as both the action and the label of the event.
		AnalyticsHelper.getInstance(this).TrackEvent("FeedbackActivity Activity", strValue, strValue, null);

	}	
	
}
