/*
 * Callback pair through which FetchArea delivers parsed areas or an error message.
 */
package com.prirevo.housefullevent;

import java.util.List;

public interface FetchDatalistenerArea {
    void onFetchCompleteDataArea(List<GetArea> objclass);
    void onFetchFailureDataArea(String msg);
}
