package cn.sharesdk.onekeyshare;

/**
 * Stand-in for ShareSDK's one-key share (a share service, not rebuilt): the look of its panel.
 */
public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE
}
