package com.melratra.ucar.utils.protocol;

import android.text.TextUtils;

public class ProtocolUtils {

    public static boolean isHttpProtocol( String text ) {
        return protocol( text, Protocol.HTTP );
    }

    public static boolean isHttpsProtocol( String text ) {
        return protocol( text, Protocol.HTTPS );
    }

    /**
     * Same result as isWebProtocol. It checks the prefixes directly instead.
     */
    public static boolean isWeb( String text ) {
        return protocol( text, Protocol.HTTP ) || protocol( text, Protocol.HTTPS );
    }

    public static boolean isWebProtocol( String text ) {
        return isHttpProtocol( text ) || isHttpsProtocol( text );
    }

    public static boolean isTelProtocol( String text ) {
        return protocol( text, Protocol.TEL );
    }

    public static boolean protocol( String text, String protocol ) {
        return !TextUtils.isEmpty( text ) && text.startsWith( protocol );
    }
}
