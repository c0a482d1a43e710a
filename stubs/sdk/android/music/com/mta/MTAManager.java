// Stand-in for the maker's analytics and crash-report module (outside this project): it
// records that it was started and sends nothing.
package android.music.com.mta;

import android.content.Context;

public class MTAManager {
    private static final MTAManager INSTANCE = new MTAManager();
    private boolean mMtaStarted;
    private boolean mBuglyStarted;

    public static MTAManager getInstance() {
        return INSTANCE;
    }

    public void initMTA(Context context) {
        mMtaStarted = true;
    }

    public void initBugly(Context context) {
        mBuglyStarted = true;
    }
}
