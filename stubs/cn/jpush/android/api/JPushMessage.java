/** Stand-in for the JPush SDK 3.x (cn.jpush.android), not served by any registry: only the members this project calls. A plain stand-in of the push service: alias and tags are kept in memory, operation results and JPush-shaped broadcasts go to the app's receivers. */
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.Set;

/** Result of an alias or tag operation. */
public class JPushMessage implements Serializable {

    private final int mSequence;
    private final int mErrorCode;
    private final String mAlias;
    private final Set<String> mTags;
    private final String mCheckTag;
    private final boolean mTagCheckStateResult;

    JPushMessage(int sequence, int errorCode, String alias, Set<String> tags, String checkTag, boolean tagCheckStateResult) {
        mSequence = sequence;
        mErrorCode = errorCode;
        mAlias = alias;
        mTags = tags;
        mCheckTag = checkTag;
        mTagCheckStateResult = tagCheckStateResult;
    }

    public int getSequence() {
        return mSequence;
    }

    /** 0 on success, otherwise JPush's error code (6001 bad call, 6003/6004 alias, 6005/6006/6007 tags). */
    public int getErrorCode() {
        return mErrorCode;
    }

    public String getAlias() {
        return mAlias;
    }

    public Set<String> getTags() {
        return mTags;
    }

    public boolean getTagCheckStateResult() {
        return mTagCheckStateResult;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + mAlias + "', tags=" + mTags + ", checkTag='" + mCheckTag
                + "', errorCode=" + mErrorCode + ", tagCheckStateResult=" + mTagCheckStateResult
                + ", sequence=" + mSequence + '}';
    }
}
