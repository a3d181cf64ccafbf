package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

/**
 * The poster presenter list filter for category 8.
 */
public class PosterPresenterFilterEight extends AllPosterPresenterFilter {
}
