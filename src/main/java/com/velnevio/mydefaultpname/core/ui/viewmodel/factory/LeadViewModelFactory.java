/*
 * Creates the view models that ViewModelProvider asks for. A LeadEditViewModel gets a lead
 * repository and the shared LocationRepository, and any other class fails with
 * IllegalArgumentException.
 */
package com.velnevio.mydefaultpname.core.ui.viewmodel.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditViewModel;
import com.velnevio.mydefaultpname.core.domain.repository.leadretrieval.ILeadRepository;
import com.velnevio.mydefaultpname.core.domain.repository.location.LocationRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates the lead retrieval view models. The lead repository, which reads the logged-in account,
 * is made only when a view model is.
 */
public class LeadViewModelFactory implements ViewModelProvider.Factory {

	private final Provider<ILeadRepository> repository;
	private final LocationRepository locationRepository;

	@Inject
	public LeadViewModelFactory(Provider<ILeadRepository> repository, LocationRepository locationRepository) {
		this.repository = repository;
		this.locationRepository = locationRepository;
	}

	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		// The test is true when modelClass is LeadEditViewModel or any supertype of it, ViewModel
		// included, so all of these get a LeadEditViewModel.
		if (modelClass.isAssignableFrom(LeadEditViewModel.class)) {
			return modelClass.cast(new LeadEditViewModel(repository.get(), locationRepository));
		}
		throw new IllegalArgumentException("No lead view model " + modelClass.getName());
	}
}
