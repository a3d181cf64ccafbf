package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

/**
 * The poster presenter list filter for category 2.
 */
public class PosterPresenterFilterTwo extends AllPosterPresenterFilter {
}
