package com.velnevio.mydefaultpname.booths.notes;

/**
 * The user's exhibitor notes changed.
 */
public class ExhibitorNotesEvent {
}
