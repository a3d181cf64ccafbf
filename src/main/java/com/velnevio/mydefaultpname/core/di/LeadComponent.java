package com.velnevio.mydefaultpname.core.di;

import android.content.Context;

import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditActivity;
import com.velnevio.mydefaultpname.core.data.repository.leadretrieval.LeadRepository;
import com.velnevio.mydefaultpname.core.domain.repository.leadretrieval.ILeadRepository;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

/**
 * The lead retrieval graph (Dagger): fills the injected fields of the screens that call
 * AndroidInjection.inject, and gives the lead repository to the lead sync workers.
 */
@Component(modules = LeadComponent.LeadModule.class)
public interface LeadComponent {

	void inject(LeadEditActivity activity);

	void inject(WebviewActivity activity);

	ILeadRepository leadRepository();

	@Component.Factory
	interface Factory {
		LeadComponent create(@BindsInstance Context context);
	}

	@Module
	abstract class LeadModule {
		@Binds
		abstract ILeadRepository bindLeadRepository(LeadRepository repository);
	}
}
