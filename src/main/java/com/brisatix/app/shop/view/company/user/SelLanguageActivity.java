/*
 * Lets the user pick Chinese, Japanese or English from three check boxes that the code keeps
 * mutually exclusive. The value stored under the "localLanguage" preference sets the initial
 * boxes, and LanguageSeting's current language is used when nothing is stored. Picking a different
 * language applies the matching Locale through LanguageSeting, saves its code, and moves on to
 * MainActivity or LoginActivity through tojump.
 */
package com.brisatix.app.shop.view.company.user;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.view.LoginActivity;
import com.brisatix.app.shop.view.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sel_language)
public class SelLanguageActivity extends TbiAppActivity {
	@ViewInject(R.id.cb_chinese)
	CheckBox cbChinese ;
	@ViewInject(R.id.cb_japanse)
	CheckBox cbJapanse ;
	@ViewInject(R.id.cb_english)
	CheckBox cbEnglish ;

	/**
	 * Language code read once in onCreate and compared with "zh", "ja" or "en". Any other value
	 * leaves every box unchecked.
	 */
	private String savedLanguage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedLanguage = PrefManager.getString(ctx, "localLanguage", LanguageSeting.getCurLanguage(ctx));
		if ("zh".equals(savedLanguage)){
			cbChinese.setChecked(true);
			cbJapanse.setChecked(false);
			cbEnglish.setChecked(false);
		}
		if ("ja".equals(savedLanguage)){
			cbJapanse.setChecked(true);
			cbChinese.setChecked(false);
			cbEnglish.setChecked(false);
		}
		if ("en".equals(savedLanguage)){
			cbChinese.setChecked(false);
			cbJapanse.setChecked(false);
			cbEnglish.setChecked(true);
		}

		cbChinese.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showProgress(ctx, true);
				// The click has already toggled the box, so checked means it was just selected;
				// the other two are cleared so only one box stays checked.
				if (cbChinese.isChecked()){
					cbJapanse.setChecked(false);
					cbEnglish.setChecked(false);
					String country = Locale.getDefault().getCountry();//获取本所使用的区域
					LogMe.e("语言" + savedLanguage);
					// Only a change of language applies the locale, saves the new code and leaves
					// through tojump.
					if (!savedLanguage.equals("zh")) {
						Configuration config = getResources().getConfiguration();
						config.locale = Locale.SIMPLIFIED_CHINESE;
						LanguageSeting.setLanguage(ctx, config);
						PrefManager.saveString(ctx, "localLanguage", "zh");
						tojump();
					}

				}else {
					// Unchecked means the user tapped the box that was already selected. The
					// progress dialog is closed and the box is checked again, so a selection
					// cannot be cleared.
					if (ctx != null) {
						DialogUtil.dismissProgress();
					}
					cbChinese.setChecked(true);
				}

			}
		});
		cbJapanse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showProgress(ctx, true);
				if (cbJapanse.isChecked()){
					cbChinese.setChecked(false);
					cbEnglish.setChecked(false);

					String country = Locale.getDefault().getCountry();//获取本所使用的区域
					LogMe.e("语言" + country);
					if (!savedLanguage.equals("ja")) {
						Configuration config = getResources().getConfiguration();
						config.locale = Locale.JAPANESE;
						LanguageSeting.setLanguage(ctx, config);//设置语言
						PrefManager.saveString(ctx, "localLanguage", "ja");//保存语言
						tojump();
					}

				}else {
					if (ctx != null) {
						DialogUtil.dismissProgress();
					}
					cbJapanse.setChecked(true);

				}
			}
		});
		cbEnglish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showProgress(ctx, true);
				if (cbEnglish.isChecked()){
					cbChinese.setChecked(false);
					cbJapanse.setChecked(false);

					String country = Locale.getDefault().getCountry();//获取本所使用的区域
					LogMe.e("语言" + country);
					if (!savedLanguage.equals("en")) {
						Configuration config = getResources().getConfiguration();
						config.locale = Locale.ENGLISH;
						LanguageSeting.setLanguage(ctx, config);
						PrefManager.saveString(ctx, "localLanguage", "en");//保存语言
						tojump();
					}

				}else {
					if (ctx != null) {
						DialogUtil.dismissProgress();
					}
					cbEnglish.setChecked(true);

				}
			}
		});


	}

	/**
	 * Chooses MainActivity when getTbiLoginConfig() is non-null and LoginActivity otherwise. It
	 * then calls clearActivitykeepList with a list holding only this class, starts the chosen
	 * screen and finishes this one.
	 */
	private void tojump() {
		List<Class> keepClz = new ArrayList<>();
		keepClz.add(SelLanguageActivity.class);
		Intent intent = null;
		if (getTbiLoginConfig() != null) {
			intent = new Intent(this, MainActivity.class);
		} else {
			intent = new Intent(this, LoginActivity.class);
		}
		getTbiApplication().clearActivitykeepList(keepClz);
		startActivity(intent);
		finish();
	}



}
