/*
 * Callback pair receiving a list of GetAboutUs items or an error message.
 */
package com.prirevo.housefullevent;

import java.util.List;

public interface FetchDatalistenerAbout {
    void onFetchCompleteData(List<GetAboutUs> objclass);
    void onFetchFailureData(String msg);
}
