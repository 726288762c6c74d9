/*
 * Callback pair through which FetchProfileData delivers customers or an error message.
 */
package com.prirevo.housefullevent;

import java.util.List;

public interface FetchDatalistenerProfile {
    void onFetchCompleteData(List<GetCustomer> objclass);
    void onFetchFailureData(String msg);
}
