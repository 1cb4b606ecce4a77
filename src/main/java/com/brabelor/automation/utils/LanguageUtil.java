/*
 * Keeps one shared instance that reads the language list from DataContainer and stores the chosen
 * language name in preferences under SELECTED_LANGUAGE. initLanguageUtil must run first, as it
 * supplies the context and preferences the other methods use, and a listener must be set before
 * the selection dialog opens. The dialog saves a pick on click, then its dismiss handler compares
 * the old and new saved index, shows the restart prompt and calls onLanguageSelected or
 * onLanguageChanged.
 */
package com.brabelor.automation.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.Language;
import com.brabelor.automation.listeners.IOnLanguageSelect;
import com.brabelor.mvp.utilities.preference.BasePreferences;

import java.util.ArrayList;

public class LanguageUtil
{
	public static final String TAG = "LanguageUtil";
	public Context context;
	public static LanguageUtil languageUtil;
	public DataContainer dataContainer;
	public BasePreferences basePreferences;
	public IOnLanguageSelect iOnLanguageSelect;

	public static LanguageUtil getInstance()
	{
		if (languageUtil == null)
		{
			languageUtil = new LanguageUtil();
		}
		return languageUtil;
	}

	private void saveSelectedLanguage(String strLanguage)
	{
		basePreferences.saveString("SELECTED_LANGUAGE", strLanguage);
	}

	/**
	 * Position of the first language whose name matches the saved one ignoring case, e.g. saved FR
	 * in [en, fr] gives 1; -1 when none matches, which the dialog passes on as no item checked.
	 */
	public int getLanguageSavedIndex()
	{
		int selectedIndex = 0;
		String strSelectedLanguage = basePreferences.getSavedString("SELECTED_LANGUAGE", "");
		for (Language language : appLanguages)
		{
			if (language.getName().equalsIgnoreCase(strSelectedLanguage))
			{
				return selectedIndex;
			}
			selectedIndex++;
		}
		return -1;
	}
	public String getLanguageSavedName()
	{
			 
		// null when no language has been saved.
		return basePreferences.getSavedString("SELECTED_LANGUAGE",null);
	
	}

	public ArrayList<Language> appLanguages;

	public void initLanguageUtil(Context context)
	{
		this.context = context;
		dataContainer = DataContainer.getInstance();
		basePreferences = new BasePreferences(context);
		// Replaces the list only when the container has one; otherwise an earlier list stays.
		if (dataContainer.getAlAppLanguages() != null)
		{
			appLanguages = dataContainer.getAlAppLanguages();
		}
	}

	public void setOnLanguageSelection(IOnLanguageSelect iOnLanguageSelect)
	{
		this.iOnLanguageSelect = iOnLanguageSelect;
	}

	public void showExitDialog(String strExitMessage, String strNegativeButton, Context context)
	{
		ContextThemeWrapper ctw = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
		builder.setTitle("" + context.getString(context.getApplicationInfo().labelRes));
		builder.setMessage(strExitMessage);
		builder.setCancelable(false);
		builder.setPositiveButton("Yes. Exit", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
				// Ends the process outright; the negative button only closes the dialog.
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		builder.setNegativeButton(strNegativeButton, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
			}
		});
		builder.show();
	}

	public void showLanguageSelectionDialog()
	{

		if (appLanguages == null)
		{
			if (dataContainer.getAlAppLanguages() != null)
			{
				appLanguages = dataContainer.getAlAppLanguages();
			}
		}

		// One-element arrays let the anonymous listeners below write these values, which Java
		// forbids for plain local ints.
		final int selectedIndex[] = new int[1];
		final int prevLan[] = new int[1];
		prevLan[0] = getLanguageSavedIndex();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Select Default Language");

		// A language list is needed by now; if neither the field nor DataContainer has one, size()
		// throws here.
		CharSequence[] languageTitles = new CharSequence[appLanguages.size()];
		for (int i = 0; i < languageTitles.length; i++)
		{
			languageTitles[i] = appLanguages.get(i).getLangTitle();
		}
		builder.setSingleChoiceItems(languageTitles, getLanguageSavedIndex(), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int item)
			{
				selectedIndex[0] = item;

				// Saving happens on the click itself, so when onDismiss runs getLanguageSavedIndex
				// already reflects the new choice.
				saveSelectedLanguage(appLanguages.get(item).getName());
				dialog.dismiss();
				dialog.cancel();
				iOnLanguageSelect.onLanguageSelected();

			}

		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface dialog)
			{
				try
				{

					// Nothing happens if the saved name matches no language. Example: with index 2
					// saved, picking 0 takes the changed branch, while picking 2 again takes the
					// same-language branch.
					if (getLanguageSavedIndex() != -1)
					{

						// selectedIndex[0] stays 0 unless a choice was made, so comparing it to the index
						// saved before the dialog opened tells whether the language changed.
						if (prevLan[0] == selectedIndex[0])
						{

							showExitDialog("Please restart app apply language changed !", "No", context);
							iOnLanguageSelect.onLanguageSelected();

						}
						else

						{
							showExitDialog("Please restart app apply language changed !", "", context);
							Toast.makeText(context, "Language changed successfully !", Toast.LENGTH_SHORT).show();

							iOnLanguageSelect.onLanguageChanged();
						}

					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});

		// Back presses and outside touches don't close the dialog, so it ends through a pick.
		builder.setCancelable(false);

		builder.create().show();
	}
}
