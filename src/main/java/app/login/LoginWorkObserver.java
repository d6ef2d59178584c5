package app.login;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

/**
 * Observes the login request work and stores the login time once it has succeeded.
 */
public class LoginWorkObserver implements Runnable {

    public final LoginController loginController;
    public final LiveData liveData;

    /**
     * @param loginController the controller whose login time is stored
     * @param liveData        the work info of the login request
     */
    public LoginWorkObserver(LoginController loginController, LiveData liveData) {
        this.loginController = loginController;
        this.liveData = liveData;
    }

    @Override
    public void run() {
        // observeForever has no lifecycle owner, so the observer must remove itself; it does
        // so once the work has finished, whether it succeeded, failed or was cancelled.
        liveData.observeForever(new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                WorkInfo workInfo = (WorkInfo) o;
                if (workInfo != null && workInfo.getState().isFinished()) {
                    if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                        LoginController.runUpdate(loginController);
                    }
                    liveData.removeObserver(this);
                }
            }
        });
    }
}
