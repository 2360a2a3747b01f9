/*
 * Loads the manager's pending page on a background thread while loadState is 1. Data already in
 * the page, the cache, or the mode's request body is tried before the network; only a network
 * request moves the manager to state 2, where PageResponseCallback finishes the load. loadState is
 * read again after each slow step, so a change made meanwhile stops the load, and any exception is
 * only logged.
 */
package com.tencent.qqmusiccommon.online;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Search;

class PageLoadThread extends Thread {
    final NetPageManager pageManager;

    PageLoadThread(NetPageManager manager) {
        pageManager = manager;
    }

    @Override
    public void run() {
        try {
            if (pageManager.loadState == 1) {
                // Search-mode pages and pages that already hold data skip the cache and
                // request-body steps and go straight to being applied.
                if (!pageManager.pendingPage.hasData()
                        && !pageManager.pendingPage.mode
                        .equals(NetPageMode_MainPage_Search
                                .getInstance())
                        && !pageManager
                        .loadCachedPage(pageManager.pendingPage)
                        && pageManager.loadState == 1) {
                    byte data[] = pageManager.pendingPage.mode.getRequestBody();
                    if (data == null) {
                        // nothing cached, request the page from the network
                        pageManager.requestId = pageManager.requestPage(
                                pageManager.pendingIndex,
                                pageManager.pendingPage, false,
                                false);
                        pageManager.loadState = 2;
                        pageManager.notifyRefresh();
                        // A request id of -1 is cancelled straight away, after state 2 and the
                        // refresh have already been published.
                        if (pageManager.requestId == -1) {
                            pageManager.cancelRequest();
                        }
                        return;
                    } else {
                        // A non-null request body becomes the page data at index 0, and the page
                        // is then applied below.
                        pageManager.pendingPage.setPageData(data, 0);
                    }
                }
                if (pageManager.loadState == 1) {
                    pageManager.applyPendingPage();
                    // After the page is applied, a tab whose mode reports shouldReload is loaded
                    // again from index 0.
                    if (pageManager.pages[pageManager.currentTab].mode
                            .shouldReload(pageManager.pages[pageManager.currentTab])) {
                        pageManager.pendingIndex = 0;
                        pageManager.loadPageAt(
                                pageManager.pendingIndex, 4);
                    }
                }
            }
        } catch (Exception e) {
            MusicLog.e("@OL: may cancel does", e);
        }
    }
}
