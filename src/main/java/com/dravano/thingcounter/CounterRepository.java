/*
 * Gives callers one entry point to the counter database: each public method runs a single DAO call
 * inside its own AsyncTask so the database work happens off the calling thread. Writes are
 * fire-and-forget, while reads call get() and block the caller until the task finishes, returning
 * null, or 0 for countThings, when the task fails or the wait is interrupted. Every task shares
 * the one DAO taken from the database singleton in the constructor.
 */
package com.dravano.thingcounter;

import android.app.Application;
import android.os.AsyncTask;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class CounterRepository {

    private CounterDao dao;

    public CounterRepository(Application application) {//constructor
        Database database = Database.getInstance(application);
        dao = database.counterDao();
    }

    /**
     * Queues the counter deletion and then the history deletion as two separate tasks; with
     * AsyncTask's default serial executor they run in that order.
     */
    public void deleteAll(){
        new ResetCountersTask(dao).execute();
        clearThings();
    }

    public void insertThing(HistoryEntry entry) {
        new InsertThingTask(dao).execute(entry);
    }

    public void deleteThing(int counterId) {
        new DeleteThingTask(dao).execute(counterId);
    }

    public void insertCounter(Counter counter) {
        new InsertCounterTask(dao).execute(counter);
    }

    /**
     * Blocks the calling thread until the background lookup returns; an execution failure or
     * interruption is only logged and yields null.
     */
    public Counter getCounter(int id) {
        try {
            return new GetCounterTask(dao).execute(id).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clearThings() {
        new ClearThingsTask(dao).execute();
    }

    public void updateThing(HistoryEntry entry) {
        new UpdateThingTask(dao).execute(entry);
    }

    public void updateCounter(Counter counter) {
        new UpdateCounterTask(dao).execute(counter);
    }

    /**
     * Blocks until all counters are loaded; on failure the stack trace is printed and null is
     * returned, so callers must handle a null list.
     */
    public List<Counter> getAllCounters() {
        try {
            return new GetAllCountersTask(dao).execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteCounter(Counter counter) {
        new DeleteCounterTask(dao).execute(counter);
    }

    /**
     * Blocks until the counter's history is loaded and returns null on failure, like the other
     * reads.
     */
    public List<HistoryEntry> getThings(int counterId) {
        try {
            return new GetThingsTask(dao).execute(counterId).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the DAO's maximum history index for the counter rather than a row count, and 0 when
     * the task fails or is interrupted.
     */
    public int countThings(int counterId) {
        try {
            return new CountThingsTask(dao).execute(counterId).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Removes every counter row; used only by deleteAll.
     */
    private class ResetCountersTask extends AsyncTask<Void, Void, Void> {

        private CounterDao dao;

        public ResetCountersTask(CounterDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Void... counters) {
            dao.deleteAllCounters();
            return null;
        }
    }

    /**
     * Removes every history row for all counters at once.
     */
    private class ClearThingsTask extends AsyncTask<Void, Void, Void> {

        private CounterDao dao;

        public ClearThingsTask(CounterDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Void... things) {
            dao.deleteAllHistory();
            return null;
        }
    }

    /**
     * Inserts only the first argument; any further varargs are ignored, as in the other
     * single-item tasks.
     */
    private class InsertThingTask extends AsyncTask<HistoryEntry, Void, Void> {

        private CounterDao dao;

        public InsertThingTask(CounterDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(HistoryEntry... things) {
            dao.insertHistory(things[0]);
            return null;
        }
    }

    private class GetCounterTask extends AsyncTask<Integer, Void, Counter> {

        private CounterDao dao;

        public GetCounterTask(CounterDao dao) {
            this.dao = dao;
        }

        @Override
        protected Counter doInBackground(Integer... id) {
            return dao.getCounter(id[0]);
        }
    }

    private class UpdateThingTask extends AsyncTask<HistoryEntry, Void, Void> {

        private CounterDao dao;

        public UpdateThingTask(CounterDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(HistoryEntry... things) {
            dao.updateHistory(things[0]);
            return null;
        }
    }

    private class InsertCounterTask extends AsyncTask<Counter, Void, Void> {

        private CounterDao dao;

        public InsertCounterTask(CounterDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Counter... counters) {
            dao.insertCounter(counters[0]);
            return null;
        }
    }

    /**
     * Looks up the highest history index stored for the given counter id.
     */
    private class CountThingsTask extends AsyncTask<Integer, Void, Integer> {

        private CounterDao dao;

        public CountThingsTask(CounterDao dao) {
            this.dao = dao;
        }

        @Override
        protected Integer doInBackground(Integer... id) {
            return dao.getMaxHistoryIndex(id[0]);
        }
    }

    private class GetThingsTask extends AsyncTask<Integer, Void, List<HistoryEntry>> {

        private CounterDao dao;

        public GetThingsTask(CounterDao dao) {
            this.dao = dao;
        }

        @Override
        protected List<HistoryEntry> doInBackground(Integer... id) {
            return dao.getHistory(id[0]);
        }
    }

    /**
     * Deletes all history belonging to the given counter id, not a single entry.
     */
    private class DeleteThingTask extends AsyncTask<Integer, Void, Void> {

        private CounterDao dao;

        public DeleteThingTask(CounterDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Integer... id) {
            dao.deleteHistoryOf(id[0]);
            return null;
        }
    }

    private class UpdateCounterTask extends AsyncTask<Counter, Void, Void> {

        private CounterDao dao;

        public UpdateCounterTask(CounterDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Counter... counters) {
            dao.updateCounter(counters[0]);
            return null;
        }
    }

    private class GetAllCountersTask extends AsyncTask<Void, Void, List<Counter>> {

        private CounterDao dao;

        public GetAllCountersTask(CounterDao dao) {
            this.dao = dao;
        }

        @Override
        protected List<Counter> doInBackground(Void... voids) {
            return dao.getAllCounters();
        }
    }

    private class DeleteCounterTask extends AsyncTask<Counter, Void, Void> {

        private CounterDao dao;

        public DeleteCounterTask(CounterDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Counter... counters) {
            dao.deleteCounter(counters[0]);
            return null;
        }
    }

}
