/*
 * Screen that shows forum statistics for one module inside a StatisticsFragment. onCreate applies
 * the app theme, sets up an action bar whose back arrow and title colour are picked against the
 * theme's action bar colour, reads ARG_MODULE_ID from the intent and hands it to the fragment.
 * Errors anywhere in setup are logged rather than thrown.
 */
package com.wellaren.activity.forum;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.wellaren.R;
import com.wellaren.activity.BaseActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.datetime.ColorUtils;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.fragment.forum.StatisticsFragment;

public class ForumStatisticsActivity extends BaseActivity {
	private ApplicationContext appContext;
	private Long moduleId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			appContext = (ApplicationContext) getApplicationContext();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}

			// The theme is applied before super.onCreate and setContentView so that it is in
			// effect when the layout is inflated.
			appContext.themeManager.applyTheme(this);
			super.onCreate(savedInstanceState);
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setElevation(0);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			// White contrast means the bar is dark, so white arrow icons are used; right-to-left
			// layouts on API 17 and above get a forward arrow because back points right there.
			if (ColorUtils.getContrastColor(Color.parseColor(appContext.themeManager.theme.ActionBarBgColor)) == Color.WHITE) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && appContext.isRtl) {
					actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_forward_white_24dp);
				} else {
					actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && appContext.isRtl) {
					actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_forward_black_24dp);
				} else {
					actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
				}
			}
			setContentView(R.layout.forum_statistics_main);
			applyActionBarColor(Color.parseColor(appContext.themeManager.theme.ActionBarBgColor));
			try {
				// The title has its own catch so a failure building it does not stop the module id
				// and fragment from being set up.
				SpannableString s = new SpannableString(getString(R.string.statistics));
				s.setSpan(
						new ForegroundColorSpan(ColorUtils.getContrastColor(Color.parseColor(appContext.themeManager.theme.ActionBarBgColor))), 0,
						s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				getSupportActionBar().setTitle(s);
			} catch (Exception ex) {
				if (ex.getMessage() != null)
					ErrorLogger.log(ex);
			}
			Bundle extras = getIntent().getExtras();
			// getLong returns 0 when the key is absent; missing extras make this throw, and the
			// outer catch logs it before the fragment is added.
			moduleId = extras.getLong("ARG_MODULE_ID");
			FrameLayout mainFrame = (FrameLayout) findViewById(R.id.forum_statistics_frame);
			if (appContext.themeManager.theme.PrimaryBgColor.equals("DARK"))
				mainFrame.setBackgroundColor(getResources().getColor(R.color.main_background_dark));
			else
				mainFrame.setBackgroundColor(getResources().getColor(R.color.main_background_light));
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			StatisticsFragment fragmentMasterList = new StatisticsFragment();
			Bundle bundle = new Bundle();
			bundle.putLong("ARG_MODULE_ID", moduleId);
			fragmentMasterList.setArguments(bundle);
			fragmentMasterList.setRetainInstance(true);
			// The back stack is cleared and the replace is not added to it, so the stack stays
			// empty and the home button finishes the activity.
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out_instant);
			fragmentTransaction.replace(R.id.forum_statistics_frame, fragmentMasterList, "ForumStatisticsFragment");
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			case android.R.id.home:
				// With no back stack entries, home closes the screen; otherwise it pops one entry
				// as the back key would.
				if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
					finish();
				} else {
					onBackPressed();
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return super.onOptionsItemSelected(item);
	}
}
