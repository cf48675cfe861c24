package app.breathing;

import androidx.lifecycle.h0_2;
import ui.screens.BaseViewModel;

public final class LoadingViewModel extends BaseViewModel {
    public final h0_2 loadingLive;
    public final h0_2 loadingObserved;

    public LoadingViewModel() {
        Boolean bool = Boolean.FALSE;
        this.loadingLive = new h0_2(bool);
        this.loadingObserved = new h0_2(bool);
    }

    /**
     * Only loadingLive is written. loadingObserved keeps its initial FALSE here.
     */
    public final void setLoading(boolean z) {
        this.loadingLive.f(Boolean.valueOf(z));
    }
}
