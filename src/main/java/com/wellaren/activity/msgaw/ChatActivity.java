/*
 * Hosts a forum topic screen inside a themed activity. onCreate applies the theme and sets up an
 * up arrow and title coloured to contrast with the action bar. It reads module id, URI and title
 * from the intent extras and passes them to a new ForumTopicFragment that replaces the chat
 * frame's content. Returning from request 4 with result 1 becomes an EventBus event, and the home
 * button either finishes or steps back through the fragment back stack.
 */
package com.wellaren.activity.msgaw;

import android.content.Intent;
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
import com.wellaren.fragment.forum.ForumTopicFragment;
import com.wellaren.model.AppEvent;

public class ChatActivity extends BaseActivity {

    private ApplicationContext appContext;
    /**
     * Stays null only when the intent has no extras. Bundle.getLong returns 0 for an absent key,
     * so with extras but no id it is 0.
     */
    private Long moduleId;
    private String uri;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try
        {
            appContext = (ApplicationContext) getApplicationContext();
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                // Hardware acceleration is requested through the window flag on API 16 and above
                // only.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }

            // The theme is applied before super.onCreate and setContentView, because Android reads
            // it when the views are inflated.
            appContext.themeManager.applyTheme(this);

            super.onCreate(savedInstanceState);

            setContentView(R.layout.chat_main);
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

            // Pick the arrow colour and direction that fit the action bar colour and layout direction
            if (ColorUtils.getContrastColor(Color.parseColor(appContext.themeManager.theme.ActionBarBgColor)) == Color.WHITE)
            {
                // The forward arrow is used only for right-to-left layouts on API 17 and above,
                // where layout direction exists; otherwise the back arrow is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && appContext.isRtl)
                {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_forward_white_24dp);
                }
                else
                {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
                }
            }
            else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && appContext.isRtl)
                {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_forward_black_24dp);
                }
                else
                {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
                }
            }

            applyActionBarColor(Color.parseColor(appContext.themeManager.theme.ActionBarBgColor));

            try
            {
                // The title gets the same contrast colour as the arrow. A failure here is logged
                // only when it carries a message, and the rest of setup still runs.
                SpannableString s = new SpannableString(getString(R.string.messages));
                s.setSpan(new ForegroundColorSpan(ColorUtils.getContrastColor(Color.parseColor(appContext.themeManager.theme.ActionBarBgColor))), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getSupportActionBar().setTitle(s);
            } catch (Exception exception) {
                if (exception.getMessage() != null)
                    ErrorLogger.log(exception);
            }

            Bundle b = getIntent().getExtras();
            if (b != null) {
                moduleId = b.getLong("ARG_MODULE_ID");
                uri = b.getString("ARG_URI");
                title = b.getString("ARG_TITLE");
            }

            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.chat_frame);
            // PrimaryBgColor is compared with the literal DARK; any other value gives the light
            // background.
            if (appContext.themeManager.theme.PrimaryBgColor.equals("DARK"))
                frameLayout.setBackgroundColor(getResources().getColor(R.color.main_background_dark));
            else
                frameLayout.setBackgroundColor(getResources().getColor(R.color.main_background_light));

            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction t = fm.beginTransaction();
            ForumTopicFragment mContent = new ForumTopicFragment();
            Bundle args = new Bundle();
            // Each extra is forwarded only when it is non-null. With no intent extras the fragment
            // receives an empty bundle.
            if (moduleId != null) {
                args.putLong("ARG_MODULE_ID", moduleId);
            }

            if (uri != null) {
                args.putString("ARG_URI", uri);
            }

            if (title != null) {
                args.putString("ARG_TITLE", title);
 
            }
            mContent.setArguments(args);
            // A retained fragment keeps its instance across configuration changes such as
            // rotation.
            mContent.setRetainInstance(true);
            
            // A null name with the inclusive flag pops every back-stack entry, so the replaced
            // fragment starts on an empty stack.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            t.setCustomAnimations(R.anim.fade_in, R.anim.fade_out_instant);

            t.replace(R.id.chat_frame, mContent, "ForumChatFragment");
            // commitAllowingStateLoss lets the transaction go ahead even after state was saved, at
            // the cost of the change being lost if the activity is later restored.
            t.commitAllowingStateLoss();
        }
        catch (Exception ex)
        {
            // Any setup failure is logged and swallowed, so the screen keeps whatever was set up
            // before the exception.
            ErrorLogger.log(ex);
        }
    }

    /**
     * A thread posted from the fragment's menu (request 4, result 1) reloads its list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == 1) {
            // The notice goes through the default EventBus instead of a direct call, so it reaches
            // whichever subscribers are registered.
            de.greenrobot.event.EventBus.getDefault().post(new AppEvent(4, 1));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try
        {
            switch (item.getItemId()) {
                case android.R.id.home:
                    // With no fragment back-stack entries, the up button closes the activity;
                    // otherwise it acts like Back and pops one entry.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        finish();
                    } else {
                        onBackPressed();
                    }
                    break;
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.log(ex);
        }

        // The superclass result is returned for every item, including home.
        return super.onOptionsItemSelected(item);
    }
}
