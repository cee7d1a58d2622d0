/*
 * Lets the user pick one of three picture view layouts by tapping its preview image. The choice is
 * saved as PortfolioView in the FotolioV2 preferences, and the viewer activity is brought back to
 * the front.
 */
package com.telrerio.FotolioV2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class SelectView  extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectview);	
		
		ImageView imgViewPrimary=(ImageView) findViewById(R.id.vPrimary);
		ImageView imgViewAlternate=(ImageView) findViewById(R.id.vAlternate);
		ImageView imgViewAlternate2=(ImageView) findViewById(R.id.vAlternate2);
		imgViewPrimary.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				SetPreferences("PrimaryView", false);
			}
		});
		
		imgViewAlternate.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				SetPreferences("AlternateView", false);
			}

			
		});
		imgViewAlternate2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				SetPreferences("BigScrollView", false);
			}

			
		});		
		
	}
	/**
	 * Returning true consumes any touch the child views do not handle.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		return true;
		
	}
   
	/**
	 * When ShowYesNo is true, a dialog first asks about file descriptions and the answer is passed
	 * to SaveSettings. Otherwise the view type is saved directly.
	 */
	public void SetPreferences(final String ViewType,boolean ShowYesNo)
   {
		if(ShowYesNo){
		 PromptDialog ShowDescriptions=new PromptDialog(ViewType) { 
				   
			         public void onOKClicked() {
			        		 SaveSettings(PortfolioView,true);
		              }
			         public void onCancelClicked()
			         {
			        	 SaveSettings(PortfolioView,false);
			         }
			         
		         };
	          ShowDescriptions.ShowDialog(SelectView.this, "File Name Option", "Do you want to show file descriptions?", "YES", "NO");
		}
		else
		{
			SaveSettings(ViewType, false);
		}
 
   }
   
   /**
    * The showTitles argument is accepted, but only the view type name is stored.
    */
   public void SaveSettings(String vType,boolean showTitles)
   {
        SharedPreferences settings=getSharedPreferences("FotolioV2", 0);
        android.content.SharedPreferences.Editor settingseditor=settings.edit();
	    Intent mainApp=new Intent("com.telrerio.FotolioV2.SplashScreen.Fotolio");	    
	    settingseditor.putString("PortfolioView",vType);
	    // The commit is synchronous, so the value is written before the viewer is started.
	    // finish() removes this screen, so going back does not return to it.
	    settingseditor.commit();
	    finish();
	    mainApp.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    startActivity(mainApp);    		  
		   
   }

   
   
}
