package com.velnevio.mydefaultpname.posters;

/**
 * A poster of the event; its columns come with the poster screens.
 */
public class PosterData {
}
