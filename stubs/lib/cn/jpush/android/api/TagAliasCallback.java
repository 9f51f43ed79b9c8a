package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush (a push service, not rebuilt): what hears how setting an alias or tags went.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
