/*
 * Full-screen lock-screen activity that shows the playing track's title, artist and circular
 * artwork, a clock, playback controls, shortcuts and a native ad. onCreate registers with
 * EventBus, binds views, requests the ad, fills in the track, starts a minute-by-minute clock and
 * hides the system bars. onDestroy undoes the EventBus registration and the clock subscription.
 * Track text is re-read from PlayListManager after each control tap and on Integer events, while
 * PlayStatus events swap the play/pause icon. Sliding the SlidingScrollView open finishes the
 * activity, and the back key is swallowed.
 */
package com.ly.freemusic.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseActivity;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.manager.ImageLoaderManager;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.ServiceManager;
import com.ly.freemusic.manager.constant.FragmentConstants.BundleConstants;
import com.ly.freemusic.manager.constant.PlayStatus;
import com.ly.freemusic.ui.dialog.LockerSettingDialog;
import com.ly.freemusic.ui.widget.NativeAdLayout;
import com.ly.freemusic.ui.widget.SlidingScrollView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockScreenActivity extends BaseActivity implements SlidingScrollView.OnOpenListener, View.OnClickListener {


    private SlidingScrollView sliding_ScrollView;
    /**
     * Set in the clock observer's onSubscribe and disposed in onDestroy, which stops the minute
     * ticks from touching the views after the activity is gone.
     */
    private Disposable timeDisposable;
    private ImageView lock_music_pre;
    private ImageView lock_music_play;
    private ImageView lock_music_next;
    private TextView lock_music_name;
    private TextView lock_music_artist;
    private TextView lock_time;
    private ImageView logo_ImageView;
    private TextView lock_date;
    private ImageView lock_background;
    private LinearLayout ad_layout;

    /**
     * Cached copy of the playing track, replaced on every updateUI call.
     */
    private MusicInfoBean musicInfoBean;

    private RelativeLayout boost_RelativeLayout;
    private RelativeLayout search_RelativeLayout;
    private ImageView setting_ImageView;

    private static final String TAG = LockScreenActivity.class.getSimpleName();
    private LinearLayout nativeAdContainer;
    private View adView;
    /**
     * Log tag used by all the ad callbacks below.
     */
    public static final String AD_TAG = "ad_tag";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both @Subscribe methods run on the main thread, so they can write to views directly.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_lock_screen);
        // initView must run before updateUI and getTime, because those write to the views it looks
        // up.
        initView();
        loadNativeAd();
        updateUI();
        getTime();
        hideBottomUIMenu();
    }

    /**
     * When nothing is playing, every view keeps its previous content. A null title or singer
     * likewise leaves that TextView's old text in place.
     */
    private void updateUI() {
        musicInfoBean = PlayListManager.getInstance().getPlayingMusicInfo();
        if (musicInfoBean != null){
            if(musicInfoBean.title !=null){
                lock_music_name.setText(musicInfoBean.title);
            }
            if (musicInfoBean.singer !=null){
                lock_music_artist.setText(musicInfoBean.singer);
            }

            if (musicInfoBean.artwork_url!=null){
                if(musicInfoBean.artwork_url.startsWith("http")){
                    ImageLoaderManager.imageLoaderCircle(logo_ImageView, R.drawable.circle_logo, musicInfoBean.artwork_url);
                }else {
                    Uri uri = Uri.parse(musicInfoBean.artwork_url);
                    ImageLoaderManager.imageLoaderCircle(logo_ImageView, R.drawable.circle_logo, uri);
                }
            }else {
                ImageLoaderManager.imageLoaderCircle(logo_ImageView,R.drawable.circle_logo);
            }

        }
    }

    private void initView() {
        sliding_ScrollView = (SlidingScrollView) findViewById(R.id.sliding_ScrollView);
        sliding_ScrollView.setOnOpenListener(this);

        lock_music_pre = (ImageView) findViewById(R.id.lock_music_pre);
        lock_music_play = (ImageView) findViewById(R.id.lock_music_play);
        lock_music_next = (ImageView) findViewById(R.id.lock_music_next);
        lock_music_name = (TextView) findViewById(R.id.lock_music_name);
        lock_music_artist = (TextView) findViewById(R.id.lock_music_artist);
        lock_time = (TextView) findViewById(R.id.lock_time);
        lock_date = (TextView) findViewById(R.id.lock_date);
        lock_background = (ImageView)findViewById(R.id.lock_background);
        logo_ImageView = (ImageView)findViewById(R.id.logo_ImageView);

        ad_layout = (LinearLayout)findViewById(R.id.ad_layout);

        boost_RelativeLayout = (RelativeLayout) findViewById(R.id.boost_RelativeLayout);
        search_RelativeLayout = (RelativeLayout) findViewById(R.id.search_RelativeLayout);
        setting_ImageView = (ImageView) findViewById(R.id.setting_ImageView);

        lock_music_pre.setOnClickListener(this);
        lock_music_play.setOnClickListener(this);
        lock_music_next.setOnClickListener(this);

        boost_RelativeLayout.setOnClickListener(this);
        search_RelativeLayout.setOnClickListener(this);
        setting_ImageView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        timeDisposable.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer id) {
        // updateUI reads the playing track from PlayListManager again, so the screen follows
        // whatever it reports as current.
        PlayListManager.getInstance().getMusicInfo(id);
        updateUI();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStatus(PlayStatus status) {
        // PAUSE and DISMISS both show the play icon and PLAY shows the pause icon. Any other
        // status leaves the icon unchanged.
        if(status == PlayStatus.PAUSE || status == PlayStatus.DISMISS){
            lock_music_play.setImageResource(R.drawable.lock_btn_play);
        }
        if(status == PlayStatus.PLAY){
            lock_music_play.setImageResource(R.drawable.lock_btn_pause);
        }
    }

    @Override
    public void onOpen() {
        // Called when the user slides the SlidingScrollView open. Finishing removes the lock
        // screen and reveals whatever is underneath.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.boost_RelativeLayout:
                Intent intent=new Intent(this,MemoryCleanActivity.class);
                // NEW_TASK together with CLEAR_TASK starts the cleaner in a fresh task with any
                // existing task cleared. The lock screen then finishes itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.lock_music_pre:
                ServiceManager.getInstance().previous();
                // The play/pause icon is not touched in these three branches. It only changes
                // through onMusicStatus when the service posts a PlayStatus.
                updateUI();
                break;
            case R.id.lock_music_play:
                ServiceManager.getInstance().play();
                updateUI();
                break;

            case R.id.lock_music_next:
                ServiceManager.getInstance().next();
                updateUI();
                break;

            case R.id.search_RelativeLayout:
                Intent searchIntent=new Intent(this,MainActivity.class);
                Bundle bundle = new Bundle();
                // MainActivity receives the "search" tag under BundleConstants.TAG. CLEAR_TOP
                // brings back an existing MainActivity and clears the activities above it instead
                // of stacking a new one.
                bundle.putString(BundleConstants.TAG,"search");
                searchIntent.putExtras(bundle);
                searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(searchIntent);
                finish();
                break;
            case R.id.setting_ImageView:
                LockerSettingDialog lockerSettingDialog = new LockerSettingDialog();
                // The class name serves as the fragment tag for the settings dialog.
                lockerSettingDialog.show(getSupportFragmentManager(),LockerSettingDialog.class.getName());
                break;
        }
    }

    private void getTime() {
        // The first tick fires at once, so the clock shows right away. Later ticks come every
        // minute counted from subscription, not from wall-clock minute boundaries.
        Observable.interval(0, 1, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                timeDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                // The pattern yields a single string with a "-" between time and date, and
                // split("-") turns it into the two TextView values. hh is a 12-hour field, so
                // 15:07 shows as "03:07".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm-MM月dd日 E", Locale.CHINESE);
                Date date = new Date();
                String[] timeAndDate = simpleDateFormat.format(date).split("-");
                lock_time.setText(timeAndDate[0]);
                lock_date.setText(timeAndDate[1]);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        });
    }

//    -------------------------------ads-------------------------------------------

    private NativeAd nativeAd;
    /**
     * The listener is attached before loadAd so no callback is missed. On failure it only logs,
     * and ad_layout keeps whatever the layout file gives it.
     */
    private void loadNativeAd(){
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(AD_TAG," fb onError ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(AD_TAG," fb onAdLoaded ");
                // Clearing first keeps a repeated load from stacking a second ad view in the
                // container.
                ad_layout.removeAllViews();
                ad_layout.setVisibility(View.VISIBLE);
                // Create native UI using the ad metadata.
                nativeAdContainer = (LinearLayout)findViewById(R.id.ad_layout);

                LayoutInflater inflater = LayoutInflater.from(LockScreenActivity.this);
                // Add the Ad view into the ad container.
                adView = inflater.inflate(R.layout.layout_native_ad_lock_screen, nativeAdContainer, false);
                nativeAdContainer.addView(adView);


                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());


                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);


                // Found through the activity, which works only because the inflated ad layout was
                // already added to ad_layout.
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(LockScreenActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adView);
                // Register the ad view to listen for clicks.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(AD_TAG, " fb onAdClicked ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(AD_TAG, " fb onLoggingImpression ");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    private void loadAdmobAd(){
        NativeAdLayout nativeAdLayout =  new NativeAdLayout(this);
        nativeAdLayout.setOnAdLoadListener(new NativeAdLayout.OnAdLoadListener() {
            @Override
            public void onLoadSuccess() {
                ad_layout.removeAllViews();
                ad_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed() {
                // If this ad fails to load, it falls back to the NativeAd request in loadNativeAd.
                loadNativeAd();
            }
        });
        ad_layout.addView(nativeAdLayout);
        nativeAdLayout.loadAd();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns true on the back key's key-up, marking the event handled. Other keys return
            // false without calling super.
            return isConsumeBackKey();
        }
        return false;
    }
    private boolean isConsumeBackKey() {
        return true;
    }

    /**
     * Between API 11 and 19 (both bounds exclusive), View.GONE is passed as the visibility flags.
     * From API 19 on, the navigation and status bars are hidden in sticky immersive mode, so a
     * swipe shows them only briefly.
     */
    protected void hideBottomUIMenu() {
//隐藏虚拟按键
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


}
