package com.velnevio.mydefaultpname.core.ui.viewmodel.factory;

/**
 * Creates the lead retrieval view models; written with the lead retrieval screens.
 */
public class LeadViewModelFactory {
}
