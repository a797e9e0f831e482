package com.dravano.thingcounter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.List;

/**
 * Keeps the counter list, the selected counter and its history in memory. Each cached field is
 * reloaded from the repository when the requested id differs from selectedCounterId or when the
 * field is still null.
 */
public class CounterViewModel extends AndroidViewModel {

    private int selectedCounterId;
    private CounterRepository repository;
    private List<Counter> counters;
    private List<HistoryEntry> historyEntries;
    private Counter selectedCounter;
    private AppPreferences preferences;

    public CounterViewModel(@NonNull Application application) {
        super(application);
        repository = new CounterRepository(application);
        counters = repository.getAllCounters();
        preferences = new AppPreferences(application);
        selectedCounterId = preferences.getCounterId();
        // -1 from preferences means no counter has been selected, so no lookup is made and
        // selectedCounter stays null.
        if(selectedCounterId != -1){
            selectedCounter = repository.getCounter(selectedCounterId);
        }
    }

    /**
     * Queries the repository only when index differs from the cached id or the cached object is
     * missing or another counter's. Otherwise it returns the cached object, even if the stored
     * row has changed since.
     */
    public Counter getCounter(int index){
        if(selectedCounterId != index){
            selectedCounterId = index;
            selectedCounter = repository.getCounter(index);
            historyEntries = null;
        } else {
            if(selectedCounter == null || selectedCounter.getIndex() != index){
                selectedCounter = repository.getCounter(index);
            }
        }
        return selectedCounter;
    }

    public List<Counter> getCounters(boolean reload){
        if(reload){
            counters = repository.getAllCounters();
            return counters;
        } else {
            return counters;
        }
    }

    /**
     * The new entry's index is one more than the stored count for that counter: with 3 entries,
     * the new one gets index 4. The count is taken before the insert, and the cached history is
     * reloaded after it.
     */
    public void addHistoryEntry(int counterIndex, int value){
        insertHistoryEntry(new HistoryEntry(counterIndex, countHistory(counterIndex) + 1, value, TimeUtils.currentTimeMillis()));
        refreshHistory();
    }

    public void insertHistoryEntry(HistoryEntry entry){
        repository.insertThing(entry);
    }

    public void deleteCounter(Counter counter){
        repository.deleteThing(counter.getIndex());
        repository.deleteCounter(counter);
        counters = repository.getAllCounters();
    }

    /**
     * Makes counterIndex the selected id but leaves selectedCounter as it is.
     */
    public List<HistoryEntry> getHistory(int counterIndex){
        if(selectedCounterId != counterIndex){
            selectedCounterId = counterIndex;
            historyEntries = repository.getThings(counterIndex);
        } else {
            if(historyEntries == null){
                historyEntries = repository.getThings(counterIndex);
            }
        }
        return historyEntries;
    }

    /**
     * With reload false this returns whatever is cached, which is null if no history has been
     * loaded yet.
     */
    public List<HistoryEntry> reloadHistory(boolean reload){
        if(reload){
            historyEntries = repository.getThings(selectedCounterId);
        }
        return historyEntries;
    }

    public void updateHistoryEntry(HistoryEntry entry){
        repository.updateThing(entry);
    }

    public void insertCounter(Counter counter){
        repository.insertCounter(counter);
    }

    public int countHistory(int index){
        return repository.countThings(index);
    }

    /**
     * The id is written to preferences so the constructor and loadSelectedCounterId restore this
     * selection on the next start. The cached history is dropped, as it may be another counter's.
     */
    public void selectCounter(Counter c){
        selectedCounter = c;
        selectedCounterId = c.getIndex();
        historyEntries = null;
        preferences.setCounterId(selectedCounterId);
    }

    public void deleteAll(){
        repository.clearThings();
        repository.deleteAll();
    }

    public void updateCounter(Counter counter){
        repository.updateCounter(counter);
        counters = repository.getAllCounters();
    }

    /**
     * Takes element 0 of the cached history, so the caller must ensure the list is not empty or
     * get(0) throws.
     */
    public void updateLatestHistoryEntry(int counterId){
        HistoryEntry historyEntry = getHistory(counterId).get(0);
        historyEntry.setEntryTime(TimeUtils.currentTimeMillis());
        // Read the stored counter so the value is current and belongs to counterId
        historyEntry.setValue(repository.getCounter(counterId).getCount());
        updateHistoryEntry(historyEntry);
    }

    public void disableDetailMode(){
        preferences.setEditMode(false);
    }

    public boolean isDetailMode(){
        return preferences.isEditMode();
    }

    public void enableDetailMode(){
        preferences.setEditMode(true);
    }

    /**
     * Uses the cached object first, then a lookup by id. With id -1 it reloads the id from
     * preferences, and the result can still be null.
     */
    public Counter getSelectedCounter() {
        if(selectedCounter != null){
            return selectedCounter;
        } else if(selectedCounterId != -1) {
            selectedCounter = repository.getCounter(selectedCounterId);
        } else {
            loadSelectedCounterId();
        }
        return selectedCounter;
    }

    public int getSelectedCounterId() {
        return selectedCounterId;
    }

    public void loadSelectedCounterId() {
        selectedCounterId = preferences.getCounterId();
        if(selectedCounterId != -1){
            selectedCounter = repository.getCounter(selectedCounterId);
        }
    }

    public void refreshHistory() {
        historyEntries = repository.getThings(selectedCounterId);
    }
}
