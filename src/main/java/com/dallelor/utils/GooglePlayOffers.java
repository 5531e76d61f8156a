package com.dallelor.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class GooglePlayOffers {
	static String currentUrl;
	static WebView webView;
	static Boolean redirected = false;

	public static String toMarketUrl(String url) {
		return (url.contains("https") ? url.replace("https", "market")
				: url.replace("http", "market")).replace(
				"play.google.com/store/apps/", "");
	}

	private static void startViewIntent(Context context, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			// NEW_TASK is needed because callers pass the application context, which is not an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void open(String url, final Context context) {
		Context contextApp = context.getApplicationContext();
		if (webView == null) {
			// Built once, with the application context so that no caller's activity is kept. The
			// client below uses it for every later intent.
			webView = new WebView(contextApp);
			webView.setVisibility(View.GONE);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings()
					.setJavaScriptCanOpenWindowsAutomatically(false);

			webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					// These pages are skipped, so the about:blank load further down does not cause
					// a second hand-off.
					if (url.equals("about:blank")) {
						return;
					}
					if (url.contains("chromewebdata")) {
						return;
					}
					// This is true only when the last intercepted URL was an ordinary web URL, and
					// then this page opens nothing. A null value, meaning nothing was intercepted
					// since open, or a market URL lets the finished page be handed off.
					redirected = currentUrl != null && !currentUrl.contains("market://");
					if (!redirected) {
						webView.loadUrl("about:blank");
						webView.clearCache(true);
						try {
							webView.stopLoading();
							url = url.contains("play.google.com") ? toMarketUrl(url)
									: url;
							startViewIntent(contextApp, url);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					currentUrl = url;
					// This local value hides the static field, and returning true tells the
					// WebView that this code loads the URL itself.
					boolean redirected = false;
					if (url.contains("play.google.com")) {
						currentUrl = toMarketUrl(currentUrl);
						webView.loadUrl(currentUrl);
						redirected = true;
					}
					return redirected;
				}
			});

		}
		if (url.contains("play.google.com")) {
			url = toMarketUrl(url);
			startViewIntent(contextApp, url);
		} else {
			// A redirect seen by an earlier load must not count for this one.
			currentUrl = null;
			webView.loadUrl(url);
		}
	}

	/**
	 * If no app handles market URLs, this falls back to the web developer page for the same query.
	 */
	public static void openStoreSearch(String query, Context context) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse("market://search?q=" + query));
			context.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Intent intent = new Intent(
					"android.intent.action.VIEW",
					Uri.parse("http://play.google.com/store/apps/developer?id="
							+ query));
			context.startActivity(intent);
		}
	}

	
}
