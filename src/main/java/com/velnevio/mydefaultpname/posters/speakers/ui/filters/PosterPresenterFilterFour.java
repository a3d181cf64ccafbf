package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

/**
 * The poster presenter list filter for category 4.
 */
public class PosterPresenterFilterFour extends AllPosterPresenterFilter {
}
