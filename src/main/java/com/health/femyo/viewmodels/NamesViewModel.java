/*
 * Fetches name lists, the user's favourite names and names by letter, and adds or removes
 * favourites, all through FemyoRepository. It extends ViewModel directly and gets its repository
 * from FemyoRepository.getInstance with the ApiClient. Each call posts the repository's
 * DataWrapper into a SingleLiveEvent once that wrapper notifies. The getters expose these fields
 * as MutableLiveData, which the return types show SingleLiveEvent extends.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.requests.NamesRequestModel;
import com.health.femyo.networking.responses.FavoriteName;
import com.health.femyo.utils.SingleLiveEvent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Observable;

import okhttp3.ResponseBody;

public class NamesViewModel extends ViewModel {

    private SingleLiveEvent<DataWrapper<Map<String, ArrayList<String>>>> namesLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<DataWrapper<ArrayList<FavoriteName>>> favNamesLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<DataWrapper<ResponseBody>> addRemoveLiveData = new SingleLiveEvent<>();
    protected FemyoRepository repository = FemyoRepository.getInstance(ApiClient.getApiClient());

    public MutableLiveData<DataWrapper<Map<String, ArrayList<String>>>> getNamesLiveData() {
        return namesLiveData;
    }

    public MutableLiveData<DataWrapper<ArrayList<FavoriteName>>> getFavNamesLiveData() {
        return favNamesLiveData;
    }

    public SingleLiveEvent<DataWrapper<ResponseBody>> getAddRemoveLiveData() {
        return addRemoveLiveData;
    }

    public void loadRemoteNamesList(NamesRequestModel namesRequestModel) {
        DataWrapper getNames = repository.getNames(namesRequestModel);
        getNames.addObserver((o, arg) -> namesLiveData.postValue(getNames));
    }

    public void loadRemoteFavNamesList() {
        DataWrapper getFavNames = repository.getFavNames();
        getFavNames.addObserver((o, arg) -> favNamesLiveData.postValue(getFavNames));
    }

    public void loadRemoteLetterNamesList(NamesRequestModel namesRequestModel) {
        DataWrapper getNamesLetter = repository.getNamesLetter(namesRequestModel);
        // Letter results go into favNamesLiveData, the same field that loadRemoteFavNamesList
        // fills. Observers of getFavNamesLiveData therefore receive both kinds of result and see
        // whichever was posted last.
        getNamesLetter.addObserver((o, arg) -> favNamesLiveData.postValue(getNamesLetter));
    }

    public void removeFavName(String name) {
        DataWrapper removeFavName = repository.removeFavName(name);
        // Add and remove share addRemoveLiveData, so a caller that fires both cannot tell from the
        // LiveData alone which call a result belongs to.
        removeFavName.addObserver((o, arg) -> addRemoveLiveData.postValue(removeFavName));
    }

    public void addFavName(String name) {
        DataWrapper addFavName = repository.addFavName(name);
        addFavName.addObserver((o, arg) -> addRemoveLiveData.postValue(addFavName));
    }
}
