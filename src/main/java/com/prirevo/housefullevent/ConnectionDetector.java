package com.prirevo.housefullevent;

/**
 * An empty class with no fields or methods, so it holds no state.
 */
public class ConnectionDetector {
}
