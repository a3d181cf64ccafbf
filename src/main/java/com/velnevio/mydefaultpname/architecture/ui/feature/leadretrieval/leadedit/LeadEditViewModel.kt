package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadEditScreenData
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.core.domain.repository.leadretrieval.ILeadRepository
import com.velnevio.mydefaultpname.core.domain.repository.location.LocationRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The lead edit screen's data: the lead with the countries, the states of a country, and the saves.
 */
class LeadEditViewModel(
  private val repository: ILeadRepository,
  private val locationRepository: LocationRepository
) : ViewModel() {

  val leadData = MutableLiveData<Result<LeadEditScreenData>>()
  val statesData = MutableLiveData<Result<List<String>>>()
  val updateResult = MutableLiveData<Result<Boolean>>()

  private val disposables = CompositeDisposable()

  fun getLeadEditScreenData(accountId: String?) = load(leadData, repository.getLeadEditScreenData(accountId.orEmpty()))

  fun getStates(countryName: String) = load(statesData, locationRepository.getStates(countryName))

  /** Stores the edited lead on the device. */
  fun updateLead(lead: Lead) = load(updateResult, repository.updateLead(lead))

  /** Sends the lead's profile to the server; the send goes on when the screen is closed. */
  fun sendLeadProfileDataToServer(lead: Lead) {
    repository.saveLeadProfile(lead).subscribeOn(Schedulers.io())
      .subscribe({ Timber.d("Lead profile sent") }, { Timber.d(it, "Lead profile kept to send later") })
  }

  private fun <T : Any> load(data: MutableLiveData<Result<T>>, source: Single<T>) {
    data.value = Result.loading()
    disposables.add(source.subscribeOn(Schedulers.io())
      .subscribe({ data.postValue(Result.success(it)) }, { data.postValue(Result.error(it)) }))
  }

  override fun onCleared() = disposables.clear()
}
