/*
 * Callback pair through which FetchCity delivers parsed cities or an error message.
 */
package com.prirevo.housefullevent;

import java.util.List;

public interface FetchDatalistenerCity {
    void onFetchCompleteDataCity(List<GetCity> objclass);
    void onFetchFailureDataCity(String msg);
}
