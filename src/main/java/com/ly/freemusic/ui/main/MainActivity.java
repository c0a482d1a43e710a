/*
 * Hosts the main screen: a drawer with a navigation menu, a content frame where fragments are
 * stacked one over another, and a quick-controls container. onCreate wires the views, reads ad and
 * client-id settings from asset files in the background, and starts the music and core services.
 * It then adds the main and control fragments. Fragments call back through onAddFragment to push a
 * new screen onto the back stack, and through onShow to toggle the drawer, so each new fragment is
 * given this activity as its listener. Back presses pop that stack first, then close the drawer,
 * then send the task to the background.
 */
package com.ly.freemusic.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.ad.AdShowManager;
import com.ly.freemusic.base.BaseActivity;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.base.BaseMusicInfoBean;
import com.ly.freemusic.bean.AdBean;
import com.ly.freemusic.bean.AlbumBean;
import com.ly.freemusic.bean.ArtistBean;
import com.ly.freemusic.bean.ClientIdBean;
import com.ly.freemusic.bean.CommonBean;
import com.ly.freemusic.bean.FolderBean;
import com.ly.freemusic.bean.GenresBean;
import com.ly.freemusic.bean.IndexInfoBean;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.PlayListTitleBean;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.listener.OnAddFragmentListener;
import com.ly.freemusic.listener.OnShowNavigationViewListener;
import com.ly.freemusic.manager.AssetManager;
import com.ly.freemusic.manager.ClientIdManager;
import com.ly.freemusic.manager.ServiceManager;
import com.ly.freemusic.manager.constant.FragmentConstants;
import com.ly.freemusic.manager.constant.FragmentConstants.BundleConstants;
import com.ly.freemusic.manager.constant.FragmentConstants.CommonFragmentConstants;
import com.ly.freemusic.network.SoundCloudRequestService;
import com.ly.freemusic.service.CoreService;
import com.ly.freemusic.ui.dialog.EvaluateDialog;
import com.ly.freemusic.ui.dialog.SleepTimeDialog;
import com.ly.freemusic.ui.main.artist.GenreArtistFragment;
import com.ly.freemusic.util.GsonUtils;
import com.ly.freemusic.util.MusicUtils;
import com.ly.freemusic.util.PreferencesUtility;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Serves as both listeners it implements; fragments receive it through their setters in
 * initFragment, addSearchFragment and onAddFragment.
 */
public class MainActivity extends BaseActivity implements OnAddFragmentListener, OnShowNavigationViewListener {
    private static final String TAG = "MainActivity";
    /**
     * Set in initView; every menu and drawer method below dereferences these, so initView must run
     * before them in onCreate.
     */
    private NavigationView mNavigationView;
    private DrawerLayout mDrawerLayout;
    /**
     * Selects the white icon set in setupNavigationIcons when true and the black set when false;
     * it starts as false.
     */
    private boolean isDarkTheme = false;
    private Disposable intervalDisposable;

    /**
     * Order matters where calls share state: initView must precede setupNavigationIcons and
     * setupDrawerContent, which use mNavigationView. getAd and getClientId return at once and
     * deliver their results on the main thread later, so those results can arrive after the
     * fragments are added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
        getAd();
        getClientId();
        initMusicService();
        startCoreService();
        getFavoriteCount();
        initFragment();
        setupNavigationIcons();
        setupDrawerContent();
    }

    /**
     * The keywords searchSongs walks through, in order, indexed by keyWordIndex.
     */
    String[] songsArray = new String[]{"Here 4 One", "You Don't Know",
            "Never Enough","Let It Rock","Lying From You","Asche Zu Asche","Eifersucht","Fight Music","KU","Try",
            "Superstar","Never Gonna Stop","Have A Nice Day","Warriors","AINT","Remember the Name","Private",
            "Awakening","Gorgeous Nightmare","Du swipa h\u00f6ger","Alive","Friends","Sun","Intro","One For The Money",
            "We Will Rock You","Valentine Card","Shadow gHost","Thoughts","Rat A Tat"};

    /**
     * State for searchSongs. keyWordIndex is a field, so a later call resumes from where the
     * previous walk stopped, and searchResults keeps its earlier results.
     */
    int keyWordIndex = 0;
    List<BaseMusicInfoBean> searchResults = new ArrayList<>();

    /**
     * Walks songsArray one keyword at a time, starting the next request only from onComplete, so
     * requests run strictly in sequence. When keyWordIndex passes the last index, the collected
     * list is written as JSON through MusicUtils.writeTxtFile. An error ends the walk: onComplete
     * never runs, keyWordIndex stays where it is, and nothing is written.
     */
    private void searchSongs() {
        // Base case, reached once every keyword has been requested, or at once if songsArray is
        // empty.
        if (keyWordIndex >= songsArray.length) {
            MusicUtils.writeTxtFile(GsonUtils.createJsonString(searchResults),"Fitness","");

        } else {
            String keyWord = songsArray[keyWordIndex];
            // Every keyword is sent with the same two fixed arguments, "1" and "10"; onNext below
            // keeps only the first item of the returned list.
            Flowable<List<MusicInfoBean>> flowable = SoundCloudRequestService.createRequestService()
                    .getMusicInfoByKeyWord(keyWord, String.valueOf(1), "10");
            // subscribeOn puts the request on the io scheduler wherever it sits in the chain, and
            // observeOn delivers onNext and onComplete on the main thread, so searchResults and
            // keyWordIndex are only touched there.
            flowable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<List<MusicInfoBean>>() {
                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {
                            // keyWordIndex must advance before the recursive call, or the same
                            // keyword would be requested again without end.
                            keyWordIndex++;
                            // The recursion starts from a callback posted to the main thread, so
                            // the call stack does not grow with each keyword. Example: with the 30
                            // keywords above, the 30th onComplete sets keyWordIndex to 30, and
                            // this call takes the write branch.
                            searchSongs();
                        }

                        @Override
                        public void onNext(List<MusicInfoBean> musicInfoBeanList) {
                            // An empty result adds nothing, so searchResults can end up shorter
                            // than songsArray. Only the first hit per keyword is kept.
                            if (  musicInfoBeanList.size() > 0) {
                                searchResults.add( musicInfoBeanList.get(0));
                            }

                        }

                        @Override
                        public void onSubscribe(Subscription s) {
                            // A demand of one is enough for a single list per keyword; completion
                            // needs no demand, so onComplete still arrives.
                            s.request(1);
                        }
                    });
        }
    }

    private void initView() {
        // The casts assume the layout ids hold these widget types; a mismatch throws
        // ClassCastException here at startup.
        mNavigationView = (NavigationView) findViewById(R.id.navigationView);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
    }

    private void initMusicService() {
        // Paired with unbindMusicService in onDestroy.
        ServiceManager.getInstance().startMusicService();
    }

    private void startCoreService() {
        // The service is started rather than bound, so its lifetime is not tied to this activity's
        // binding.
        Intent coreIntent = new Intent(this, CoreService.class);
        startService(coreIntent);
    }

    private void initFragment() {
        // Both listeners are set so that push requests and drawer toggles from the main fragment
        // come back to this activity. A recreated activity gets its fragments back from the
        // fragment manager, so they are linked to it again and added only the first time.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Fragments that are not BaseFragment instances are left untouched.
            if (fragment instanceof BaseFragment)
                ((BaseFragment) fragment).setOnAddFragmentListener(this);
        }
        MainFragment restored = (MainFragment) getSupportFragmentManager().findFragmentByTag("mainFragment");
        // MainFragment.getInstance is used only when none was restored, so a recreated activity
        // does not add a second main fragment.
        MainFragment mainFragment = restored != null ? restored : MainFragment.getInstance();
        mainFragment.setOnAddFragmentListener(this);
        mainFragment.setOnShowNavigationViewListener(this);
        if (restored == null) {
            // The main and control fragments are committed without a back-stack entry, so Back
            // never removes them, and onBackPressed sees a count of zero while only they are
            // shown.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, mainFragment, "mainFragment")
                    .commit();
            ControlFragment controlFragment = ControlFragment.getInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.quickcontrols_container, controlFragment, "controlFragment")
                    .commit();
            // The launch intent is checked only on a fresh start; after recreation, an open search
            // fragment comes back with the fragment manager's saved state instead.
            Intent intent = getIntent();
            addSearchFragment(intent);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When Android delivers a new intent to this existing instance, it arrives here rather
        // than in onCreate, so the search request is handled on this path too.
        super.onNewIntent(intent);
        addSearchFragment(intent);
    }

    /**
     * Opens SearchFragment only when the extras carry BundleConstants.TAG equal to "search"; a
     * null intent, missing extras or any other tag does nothing. The fragment is added over the
     * current content with a back-stack entry, so Back returns to what was shown before. Unlike
     * the SEARCH_FRAGMENT case of onAddFragment, no keyword argument is passed here.
     */
    private void addSearchFragment(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String tag = bundle.getString(BundleConstants.TAG);
                if (tag != null && tag.equals("search")) {
                    //启动搜索fragment
                    SearchFragment searchFragment = new SearchFragment();
                    searchFragment.setOnAddFragmentListener(this);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content_frame, searchFragment, "searchFragment")
                            .addToBackStack(null)
                            .commit();
                }
            }
        }
    }

    private void getFavoriteCount() {
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getFavoriteCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the startMusicService call made through initMusicService in onCreate.
        ServiceManager.getInstance().unbindMusicService();
    }

    private void setupDrawerContent() {
        mNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.like_us:
                                EvaluateDialog evaluateDialog = new EvaluateDialog();
                                // Dialogs are shown through the fragment manager, with their
                                // class's simple name as the tag.
                                evaluateDialog.show(getSupportFragmentManager(), EvaluateDialog.class.getSimpleName());
                                break;
                            case R.id.share:
                                //分享
                                shareText();
                                break;
                            case R.id.sleep_time:
                                //定时
                                SleepTimeDialog sleepTimeDialog = new SleepTimeDialog();
                                sleepTimeDialog.show(getSupportFragmentManager(), SleepTimeDialog.class.getSimpleName());
                                break;
                            case R.id.nav_exit:
                                //退出
                                if (ServiceManager.getInstance().isPlaying()) {
                                    ServiceManager.getInstance().play();
                                }
                                moveTaskToBack(true);
                                break;
                            default:
                                break;
                        }
                        // Returning false leaves the tapped item unmarked as selected in the
                        // NavigationView; nothing here closes the drawer either.
                        return false;
                    }
                });
    }


    private void setupNavigationIcons() {
        // Each of the four menu items gets the icon variant that matches isDarkTheme; findItem
        // returns null for an id the menu lacks, so every id used here must exist in the drawer
        // menu.
        if (!isDarkTheme) {
            mNavigationView.getMenu().findItem(R.id.sleep_time)
                    .setIcon(R.drawable.ic_watch_later_black_48dp);
            mNavigationView.getMenu().findItem(R.id.like_us)
                    .setIcon(R.drawable.ic_add_box_black_48dp);
            mNavigationView.getMenu().findItem(R.id.share)
                    .setIcon(R.drawable.ic_sort_black_48dp);
            mNavigationView.getMenu().findItem(R.id.nav_exit)
                    .setIcon(R.drawable.ic_exit_to_app_black_48dp);

        } else {
            mNavigationView.getMenu().findItem(R.id.sleep_time)
                    .setIcon(R.drawable.ic_watch_later_white_48dp);
            mNavigationView.getMenu().findItem(R.id.like_us)
                    .setIcon(R.drawable.ic_add_box_white_48dp);
            mNavigationView.getMenu().findItem(R.id.share)
                    .setIcon(R.drawable.ic_sort_white_48dp);
            mNavigationView.getMenu().findItem(R.id.nav_exit)
                    .setIcon(R.drawable.ic_exit_to_app_white_48dp);
        }
    }

    /**
     * 获取广告
     */

    private void getAd() {

        // Ads are read from the "ads.json" asset through AssetManager, not from the network.
        Flowable<AdBean> flowable = AssetManager.getInstance().getAds("ads.json");
        // Although observeOn comes first here, subscribeOn still moves the upstream read to the io
        // scheduler, and results are still delivered on the main thread.
        flowable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<AdBean>() {
                    @Override
                    public void onError(Throwable t) {
                        Log.d(TAG, "-------onError-------" + t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(AdBean adBean) {
                        // The bean is kept whole on the app object, and each ad slot's ad_id is
                        // also saved to preferences. A null slot leaves the id saved earlier for
                        // that slot in place, so preferences can mix ids from different reads.
                        if (adBean != null) {
                            MusicApp.getInstance().setAdBean(adBean);
                        }
                        if (adBean != null) {
                            if (adBean.native_big_ad != null) {
                                PreferencesUtility.setAD(PreferencesUtility.AD_NATIVE_BIG, adBean.native_big_ad.ad_id);
                            }
                            if (adBean.native_midl_ad != null) {
                                PreferencesUtility.setAD(PreferencesUtility.AD_NATIVE_MID, adBean.native_midl_ad.ad_id);

                            }
                            if (adBean.native_small_ad != null) {
                                PreferencesUtility.setAD(PreferencesUtility.AD_NATIVE_SMALL, adBean.native_small_ad.ad_id);
                            }
                            if (adBean.interstitial_ad != null) {
                                PreferencesUtility.setAD(PreferencesUtility.AD_INTERSTITIAL, adBean.interstitial_ad.ad_id);
                            }

                        }
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // One AdBean is requested; a source that emitted more would only deliver
                        // the first.
                        s.request(1);
                    }
                });
    }

    private void getClientId() {
        // Unlike getAd, failures here are dropped without logging.
        Flowable<ClientIdBean> flowable = AssetManager.getInstance().getClientId("client_id.json");
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<ClientIdBean>() {
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ClientIdBean clientIdBean) {
                        // A bean without configs is ignored, so ClientIdManager keeps whatever it
                        // held before.
                        if (clientIdBean != null && clientIdBean.configs != null) {
                            ClientIdManager.getInstance().setClientIdBean(clientIdBean);
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(1);
                    }
                }
        );
    }

    @Override
    public void onAddFragment(int tag, Object data, View view) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The same pair is passed twice, as enter/exit and as popEnter/popExit, so popping plays
        // the same animations as pushing.
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out,
                R.anim.push_right_in, R.anim.push_left_out);
        // An unknown tag falls to default, where the transaction has been begun but is never
        // committed, so nothing changes.
        switch (tag) {
            case FragmentConstants.SONG_LIST_FRAGMENT:
                MusicInfoBean musicInfoBean = (MusicInfoBean) data;
                SongListFragment songListFragment = new SongListFragment();
                Bundle bundle = new Bundle();
                bundle.putString(BundleConstants.TITLE, musicInfoBean.title);
                bundle.putString("image", musicInfoBean.artwork_url);
                bundle.putString(BundleConstants.TYPE, musicInfoBean.type);
                // The id travels as text via String.valueOf, under the literal key "id", next to
                // the artwork under "image".
                bundle.putString("id", String.valueOf(musicInfoBean.id));
                songListFragment.setArguments(bundle);
                songListFragment.setOnAddFragmentListener(this);

                fragmentTransaction.add(R.id.content_frame, songListFragment, "songListFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.SEARCH_FRAGMENT:
                SearchFragment searchFragment = new SearchFragment();
                // data may be null, a MusicInfoBean whose title becomes the keyword, or a String
                // used as the keyword; any other type opens the search with no arguments. Both
                // checks run, but at most one can match.
                if (data != null) {
                    if (data instanceof MusicInfoBean) {
                        Bundle searchBundle = new Bundle();
                        MusicInfoBean searchMusicInfoBean = (MusicInfoBean) data;
                        searchBundle.putString("keyWord", searchMusicInfoBean.title);
                        searchFragment.setArguments(searchBundle);
                    }
                }
                if (data != null) {
                    if (data instanceof String) {
                        String  keyWord= (String) data;
                        Bundle searchBundle = new Bundle();
                        searchBundle.putString("keyWord",keyWord);
                        searchFragment.setArguments(searchBundle);
                    }
                }

                searchFragment.setOnAddFragmentListener(this);
                fragmentTransaction.add(R.id.content_frame, searchFragment, "searchFragment")
                        .addToBackStack(null)
                        .commit();

                break;
            case FragmentConstants.ARTIST_DETAIL:
                ArtistBean artistBean = (ArtistBean) data;
                Bundle artistBundle = new Bundle();
                artistBundle.putString(BundleConstants.ARTIST_NAME, String.valueOf(artistBean.artistName));
                ArtistDetailFragment artistDetailFragment = new ArtistDetailFragment();
                artistDetailFragment.setArguments(artistBundle);

                artistDetailFragment.setOnAddFragmentListener(this);
                fragmentTransaction.add(R.id.content_frame, artistDetailFragment, "artistDetailFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.ALBUM_DETAIL:
                AlbumBean albumBean = (AlbumBean) data;
                Bundle albumBundle = new Bundle();
                albumBundle.putString(BundleConstants.ALBUM_NAME, String.valueOf(albumBean.albumName));
                // The album id goes in as a long, next to the name, so the fragment does not need
                // to look the album up by name.
                albumBundle.putLong(BundleConstants.ALBUM_ID, albumBean.albumId);
                AlbumDetailFragment albumDetailFragment = new AlbumDetailFragment();
                albumDetailFragment.setArguments(albumBundle);

                albumDetailFragment.setOnAddFragmentListener(this);
                fragmentTransaction.add(R.id.content_frame, albumDetailFragment, "albumDetailFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.FOLDER_DETAIL:
                FolderBean folderBean = (FolderBean) data;
                Bundle folderBundle = new Bundle();
                // common_tag tells CommonSongListFragment what to list: FOLDER_DETAIL_FRAGMENT
                // for a folder here, PLAYLIST_FRAGMENT for a playlist under PLAYlIST, and
                // commonBean.tag under COMMON_FRAGMENT. All three use the tag
                // "commonSongListFragment".
                folderBundle.putInt(BundleConstants.COMMON_TAG, CommonFragmentConstants.FOLDER_DETAIL_FRAGMENT);
                folderBundle.putString(BundleConstants.FOLDER_PATH, folderBean.folderPath);
                folderBundle.putString(BundleConstants.TITLE, folderBean.folderName);
                CommonSongListFragment folderSongListFragment = new CommonSongListFragment();
                folderSongListFragment.setArguments(folderBundle);
                folderSongListFragment.setOnAddFragmentListener(this);
                fragmentTransaction.add(R.id.content_frame, folderSongListFragment, "commonSongListFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.MY_LIBRARY:
                // MY_LIBRARY, PLAY_LIST and HOT open their screens without arguments, and data is
                // ignored for them.
                LocalMusicFragment localMusicFragment = new LocalMusicFragment();
                localMusicFragment.setOnAddFragmentListener(this);

                fragmentTransaction.add(R.id.content_frame, localMusicFragment, "localMusicFragment")
                        .addToBackStack(null)
                        .commit();
                break;

            case FragmentConstants.PLAY_LIST:
                PlayListFragment playListFragment = new PlayListFragment();
                playListFragment.setOnAddFragmentListener(this);
                fragmentTransaction.add(R.id.content_frame, playListFragment, "playListFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.COMMON_FRAGMENT:
                CommonBean commonBean = (CommonBean) data;
                Bundle commonBundle = new Bundle();
                commonBundle.putInt(BundleConstants.COMMON_TAG, commonBean.tag);
                commonBundle.putString(BundleConstants.TITLE, commonBean.title);
                CommonSongListFragment commonSongListFragment = new CommonSongListFragment();
                commonSongListFragment.setArguments(commonBundle);
                commonSongListFragment.setOnAddFragmentListener(this);
                fragmentTransaction.add(R.id.content_frame, commonSongListFragment, "commonSongListFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.PLAYlIST:
                PlayListTitleBean playListTitleBean = (PlayListTitleBean) data;
                Bundle playlistBundle = new Bundle();
                playlistBundle.putInt(BundleConstants.COMMON_TAG, CommonFragmentConstants.PLAYLIST_FRAGMENT);
                // The playlist id is an int here, unlike the long album id above.
                playlistBundle.putInt(BundleConstants.PLAYLIST_ID, playListTitleBean.id);
                playlistBundle.putString(BundleConstants.TITLE, playListTitleBean.name);
                CommonSongListFragment playlistSongListFragment = new CommonSongListFragment();
                playlistSongListFragment.setArguments(playlistBundle);
                playlistSongListFragment.setOnAddFragmentListener(this);
                fragmentTransaction.add(R.id.content_frame, playlistSongListFragment, "commonSongListFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.GRID:
                IndexInfoBean.DataBean dataBean = (IndexInfoBean.DataBean) data;
                Bundle gridBundle = new Bundle();
                // Only dataBean.type is forwarded; the grid screen gets no other field of the
                // bean.
                gridBundle.putString(BundleConstants.TYPE, dataBean.type);
                GridFragment gridFragment = new GridFragment();
                gridFragment.setArguments(gridBundle);
                gridFragment.setOnAddFragmentListener(this);

                fragmentTransaction.add(R.id.content_frame, gridFragment, "gridFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.GENRES_LIST:
                GenresBean.GenresInfoBean genresInfoBean = (GenresBean.GenresInfoBean) data;
                Bundle genresBundle = new Bundle();
                // The whole bean goes in as a Serializable under BundleConstants.GENRES, whereas
                // the GENRE case below puts a String under the same key.
                genresBundle.putSerializable(BundleConstants.GENRES, genresInfoBean);
                GenreListFragment genreListFragment = new GenreListFragment();
                genreListFragment.setArguments(genresBundle);
                genreListFragment.setOnAddFragmentListener(this);
                fragmentTransaction.add(R.id.content_frame, genreListFragment, "genreListFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.GENRE:
                GenresBean.GenresTitleInfoBean genresTitleInfoBean = (GenresBean.GenresTitleInfoBean) data;
                Bundle genreBundle = new Bundle();
                genreBundle.putString(BundleConstants.TITLE, genresTitleInfoBean.title);
                genreBundle.putString(BundleConstants.GENRES, genresTitleInfoBean.genre);
                GenreFragment genreFragment = new GenreFragment();
                genreFragment.setOnAddFragmentListener(this);
                genreFragment.setArguments(genreBundle);
                fragmentTransaction.add(R.id.content_frame, genreFragment, "genreFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.ARTIST:
                GenresBean.GenresInfoBean artistGenresInfoBean = (GenresBean.GenresInfoBean) data;
                Bundle genreArtistBundle = new Bundle();
                genreArtistBundle.putString(BundleConstants.TITLE, artistGenresInfoBean.title);
                // Only the first entry of genreList is used, so the list must be non-empty: an
                // empty list throws IndexOutOfBoundsException, and a null one
                // NullPointerException.
                genreArtistBundle.putString(BundleConstants.GENRES, artistGenresInfoBean.genreList.get(0).genre);

                GenreArtistFragment genreArtistFragment = new GenreArtistFragment();
                genreArtistFragment.setArguments(genreArtistBundle);
                genreArtistFragment.setOnAddFragmentListener(this);
                fragmentTransaction.add(R.id.content_frame, genreArtistFragment, "genreArtistFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.HOT:
                HotFragment hotFragment = new HotFragment();
                hotFragment.setOnAddFragmentListener(this);

                fragmentTransaction.add(R.id.content_frame, hotFragment, "hotFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            default:
                break;
        }


    }

    @Override
    public void onBackPressed() {
        // Back-stack entries come only from onAddFragment and addSearchFragment. While any exist,
        // Back pops one even if the drawer is open; the drawer is only closed once the stack is
        // empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            goHome();
        }
    }

    private void goHome() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        } else {
            // moveTaskToBack keeps the activity alive instead of finishing it, so onDestroy and
            // its unbindMusicService do not run on Back.
            moveTaskToBack(true);
        }
    }

    /**
     * 分享
     */
    private void shareText() {
        // Title and body come from string resources, and only plain text is shared.
        String shareTitle = getResources().getString(R.string.share_title);
        final String shareContent = getResources().getString(R.string.share_content);
        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        shareIntent.setType("text/plain");
        try {
            // createChooser makes the user pick a target each time; if startActivity throws, the
            // stack trace is printed and the activity carries on.
            startActivity(Intent.createChooser(shareIntent, shareTitle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exit() {
        // Follows goHome's rules: it closes an open drawer first, and otherwise backgrounds the
        // task.
        goHome();
    }

    /**
     * Reached from MainFragment, which received this listener in initFragment; each call flips the
     * drawer between open and closed.
     */
    @Override
    public void onShow() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();

        } else {
            openDrawer();
        }
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Flowable.interval emits on the computation scheduler by default, and observeOn moves each
     * tick to the main thread. The period is 10 seconds. Requesting Long.MAX_VALUE
     * makes demand unbounded, so ticks keep coming until cancelled. onComplete is never reached,
     * because interval does not complete.
     */
    private void rxInterval() {

        Flowable.interval( 10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {
                        Log.d("", "onComplete");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each tick asks AdShowManager for an interstitial; interval waits one
                        // full period before the first tick, so the first request comes 10 seconds
                        // after subscribing.
                        AdShowManager.getInstance().showInterstitialAd10s();

                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }
                });

    }

    /**
     * Sends the launcher's install-shortcut broadcast. "duplicate" set to false asks the launcher
     * not to add a second copy.
     */
    public static void createShortCut(Context context) {
        // Uses the launcher's install-shortcut broadcast action; if no receiver handles it, the
        // broadcast has no effect.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Super Clean");
        shortcut.putExtra("duplicate", false); // 不允许重复创建
        // 快捷方式图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, R.mipmap.icon_brush_wide);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        Intent shortcutIntent = new Intent();
        // Tapping the shortcut fires this implicit intent with the app's action and the default
        // category, so an activity must declare a matching intent filter for the shortcut to open
        // anything.
        shortcutIntent.setAction("com.ly.freemusic");
        shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // 设置快捷方式关联的操作
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        context.sendBroadcast(shortcut);
    }
}
