package com.telrerio.FotolioV2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A two-button question. The first button runs onOKClicked and the second onCancelClicked; both
 * do nothing until a caller overrides them. PortfolioView carries the caller's value to them.
 */
public class PromptDialog {

	String PortfolioView;

	public PromptDialog(String portfolioView) {
		PortfolioView = portfolioView;
	}

	public void ShowDialog(Context context, String title, String message, String FirstButton, String SecondButton) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE)
					onOKClicked();
				else
					onCancelClicked();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message)
			.setPositiveButton(FirstButton, dialogClickListener)
			.setNegativeButton(SecondButton, dialogClickListener)
			.show();
	}

	public void onOKClicked() {
	}

	public void onCancelClicked() {
	}
}
