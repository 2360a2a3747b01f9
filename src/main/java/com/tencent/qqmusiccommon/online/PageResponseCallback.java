/*
 * Finishes the page requests that NetPageManager sends to the network, acting according to the
 * manager's loadState. Only the response whose index equals the current requestId is used. A
 * success is parsed with XmlReader for root.meta.sum and root.meta.dir, then stored into a page,
 * saved and published with notifyRefresh. A failure resets pendingIndex and loadState to 0 and may
 * post handler message 7 for code -2 or 6 for anything else.
 */
package com.tencent.qqmusiccommon.online;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.protocol.XmlReader;

class PageResponseCallback extends ICallbackListener.Stub {

    final NetPageManager pageManager;

    PageResponseCallback(NetPageManager manager) {
        pageManager = manager;
    }

    @Override
    public void handleState(int state) {
    }

    @Override
    public void onResult(int resultCode, ResponseMsg response) {
        if (response == null) {
            return;
        }
        int id = response.getIndex();
        byte data[] = response.getData();
        // Responses to earlier requests are dropped, so only the latest request can change the
        // pages.
        if (id != pageManager.requestId) {
            return;
        }
        // A success with no body becomes code 27, which takes the failure branch; for example (0,
        // empty data) in state 2 posts message 6.
        if (resultCode == 0 && (data == null || data.length == 0)) {
            resultCode = 27;
        }
        // State 2 completes pendingPage, states 3 and 4 replace the current tab's page from index
        // 0, state 5 adds data to the current tab at pendingIndex, and every other state,
        // including 1, ignores the response.
        switch (pageManager.loadState) {
            default:
                break;

            case 3:
            case 4:
                switch (resultCode) {
                    default:
                        boolean notify = false;
                        // Only state 3 reports its failure to the handler; a failed state-4 load
                        // is reset quietly.
                        if (pageManager.loadState == 3) {
                            notify = true;
                        }
                        pageManager.pendingIndex = -1;
                        pageManager.loadState = 0;
                        pageManager.notifyRefresh();
                        if (!notify || pageManager.handler == null) {
                            break;
                        }
                        if (resultCode == -2) {
                            pageManager.handler.sendEmptyMessage(7);
                        } else {
                            pageManager.handler.sendEmptyMessage(6);
                        }
                        break;

                    case 0:
                        // With no page in the current tab, the data is dropped and loadState stays
                        // at 3 or 4.
                        if (pageManager.pages[pageManager.currentTab] != null) {
                            XmlReader reader = new XmlReader();
                            int sumKey = reader.addKey("root.meta.sum");
                            int dirKey = reader.addKey("root.meta.dir");
                            reader.parse(data);
                            String dir = reader.getString(dirKey);
                            int total = 0;
                            try {
                                // A missing or non-numeric sum leaves the total at 0.
                                total = Integer.parseInt(reader.getString(sumKey));
                            } catch (Exception exception) {
                            }
                            pageManager.pages[pageManager.currentTab]
                                    .setTotalSize(total);
                            pageManager.pages[pageManager.currentTab]
                                    .setKeyword(dir);
                            // The range and the data both restart at 0, so the whole tab page is
                            // replaced, not extended.
                            pageManager.pages[pageManager.currentTab]
                                    .setRange(0, 0);
                            pageManager.pages[pageManager.currentTab]
                                    .setPageData(data, 0);
                            // requestId is read again after parsing; if a new request was issued
                            // meanwhile, the page keeps the new data but is not saved and the
                            // state is not reset.
                            if (id == pageManager.requestId) {
                                pageManager.savePage(pageManager.pages[pageManager.currentTab],
                                        true);
                                pageManager.pendingIndex = -1;
                                pageManager.loadState = 0;
                                pageManager.dirty = true;
                                pageManager.notifyRefresh();
                            }
                        }
                        break;
                }
                break;

            case 2:
                switch (resultCode) {
                    default:
                        // Unlike the other states, a failed next-page load also discards
                        // pendingPage itself.
                        pageManager.pendingPage = null;
                        pageManager.pendingIndex = -1;
                        pageManager.loadState = 0;
                        pageManager.notifyRefresh();
                        if (pageManager.handler != null) {
                            if (resultCode == -2) {
                                pageManager.handler.sendEmptyMessage(7);
                            } else {
                                pageManager.handler.sendEmptyMessage(6);
                            }
                        }
                        break;

                    case 0:
                        if (pageManager.pendingPage != null) {
                            MusicLog.d("@OL:", "next page http back");
                            XmlReader reader = new XmlReader();
                            int sumKey = reader.addKey("root.meta.sum");
                            int dirKey = reader
                                    .addKey("root.meta.dir");
                            reader.parse(data);
                            String sum = reader.getString(sumKey);
                            String dir = reader.getString(dirKey);
                            int total = 0;
                            // The sum is checked for null or empty before parsing, so a missing
                            // value gives 0 without relying on the exception.
                            if (sum != null && sum.length() > 0) {
                                try {
                                    total = Integer.parseInt(sum);
                                } catch (Exception exception) {
                                }
                            }
                            pageManager.pendingPage.setTotalSize(total);
                            pageManager.pendingPage.setKeyword(dir);
                            // The data is stored at pendingIndex, the index the page was requested
                            // for.
                            pageManager.pendingPage.setPageData(data,
                                    pageManager.pendingIndex);
                            if (id == pageManager.requestId) {
                                pageManager.savePage(pageManager.pendingPage, true);
                                // This branch does not reset loadState or pendingIndex itself;
                                // after saving it hands the page over to applyPendingPage.
                                pageManager.applyPendingPage();
                            }
                        }
                        break;
                }
                break;

            case 5:
                switch (resultCode) {
                    default:
                        // In state 5 a failure is reported only when the static context is also
                        // set, and the message is posted before the state is reset.
                        if (NetPageManager.mContext != null
                                && pageManager.handler != null) {
                            if (resultCode == -2) {
                                pageManager.handler.sendEmptyMessage(7);
                            } else {
                                pageManager.handler.sendEmptyMessage(6);
                            }
                        }
                        pageManager.pendingIndex = -1;
                        pageManager.loadState = 0;
                        pageManager.notifyRefresh();
                        break;

                    case 0:
                        // Unlike states 3 and 4, no keyword or range is set here: the data goes in
                        // at pendingIndex, the page is saved with false, and loading is set to
                        // true.
                        if (pageManager.pages[pageManager.currentTab] != null) {
                            XmlReader reader = new XmlReader();
                            int sumKey = reader.addKey("root.meta.sum");
                            reader.parse(data);
                            int total = 0;
                            try {
                                total = Integer.parseInt(reader
                                        .getString(sumKey));
                            } catch (Exception exception) {
                            }
                            pageManager.pages[pageManager.currentTab]
                                    .setTotalSize(total);
                            pageManager.pages[pageManager.currentTab]
                                    .setPageData(data,
                                    pageManager.pendingIndex);
                            if (id == pageManager.requestId) {
                                pageManager.savePage(pageManager.pages[pageManager.currentTab],
                                        false);
                                pageManager.pendingIndex = -1;
                                pageManager.loadState = 0;
                                pageManager.loading = true;
                                pageManager.notifyRefresh();
                            }
                        }
                        break;
                }

                break;

            case 1:
                break;
        }
        MusicLog.i("Util", "[NetPageManager] parse end");
    }
}
