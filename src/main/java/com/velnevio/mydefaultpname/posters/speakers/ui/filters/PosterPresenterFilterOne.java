package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

/**
 * The poster presenter list filter for category 1.
 */
public class PosterPresenterFilterOne extends AllPosterPresenterFilter {
}
