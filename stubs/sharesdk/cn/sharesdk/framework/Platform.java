/*
 * Stand-in for the sharing SDK's Platform class (outside code that no registry serves): only the
 * types that com.solleno.share.callback.ShareContentCustomizeCallback names. It shares nothing.
 */
package cn.sharesdk.framework;

public class Platform {

    public static class ShareParams {
    }
}
