/*
 * Shared base that holds either a remote or a local repository for subclasses.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.storage.FemyoLocalRepository;

public class BaseViewModel extends ViewModel {
    protected FemyoRepository repository;
    protected FemyoLocalRepository localRepository;

    /**
     * Each constructor sets only its own repository, so the other field stays null; a subclass
     * should use only the one it passed in.
     */
    public BaseViewModel(@NonNull FemyoRepository repository) {
        this.repository = repository;
    }

    public BaseViewModel(@NonNull FemyoLocalRepository localRepository) {
        this.localRepository = localRepository;
    }
}
