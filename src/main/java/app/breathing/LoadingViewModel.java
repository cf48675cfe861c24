package app.breathing;

import androidx.lifecycle.MutableLiveData;
import ui.screens.BaseViewModel;

public final class LoadingViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> loadingLive;
    public final MutableLiveData loadingObserved;
    /** Set once the download dialog has written its file; its close button then tells the menu. */
    public final MutableLiveData<Boolean> downloadFinished = new MutableLiveData<>(Boolean.FALSE);

    public LoadingViewModel() {
        Boolean bool = Boolean.FALSE;
        this.loadingLive = new MutableLiveData(bool);
        this.loadingObserved = new MutableLiveData(bool);
    }

    /**
     * Only loadingLive is written. loadingObserved keeps its initial FALSE here.
     */
    public final void setLoading(boolean z) {
        this.loadingLive.setValue(Boolean.valueOf(z));
    }
}
