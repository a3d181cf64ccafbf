package com.velnevio.mydefaultpname.search;

/**
 * A row of the search results.
 */
public interface SearchItem {
}
