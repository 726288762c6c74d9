/*
 * Callback pair receiving a list of GetLogin rows on success, or an error message on failure.
 */
package com.prirevo.housefullevent;

import java.util.List;

public interface FetchDataListenerOtp {
    void onFetchComplete(List<GetLogin> data);
    void onFetchFailure(String msg);
}
