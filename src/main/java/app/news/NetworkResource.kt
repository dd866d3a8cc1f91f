package app.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.config.Resource
import app.config.Resource.Status.SUCCESS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class NetworkResource<LocalDataType, RemoteDataType> {

    // Made on first use, once the subclass's own properties are set.
    val resultLiveData: MediatorLiveData<Resource<LocalDataType>> by lazy {
        val resultLiveData = MediatorLiveData<Resource<LocalDataType>>()
        val source = loadLiveData()
        // Every emission of the local source replaces the current value, including a loading or
        // error state set here.
        resultLiveData.addSource(source) { resultLiveData.value = it }
        resultLiveData.value = Resource.loading(resultLiveData.value?.data)
        resultLiveData
    }

    abstract fun loadLiveData(): LiveData<Resource<LocalDataType>>
    abstract suspend fun loadLocal(): Resource<LocalDataType>
    abstract suspend fun loadRemote(): Resource<RemoteDataType>
    abstract fun convertResource(resource: Resource<RemoteDataType>): Resource<LocalDataType>
    abstract suspend fun saveResult(resource: Resource<LocalDataType>)
    abstract fun onFetchFailed(resource: Resource<RemoteDataType>)

    // Shows local data as loading, fetches remote data and stores it locally on success.
    suspend fun fetchFromNetwork() {
        // LiveData values are set directly, so this block stays on the main thread; only loading,
        // conversion and saving leave it.
        withContext(Dispatchers.Main) {
            val localData =
                withContext(Dispatchers.IO) { loadLocal().data }
            resultLiveData.value = Resource.loading(localData)
            val remoteData = withContext(Dispatchers.IO) { loadRemote() }
            val localResource = withContext(Dispatchers.Default) { convertResource(remoteData) }
            // Only a successful result with data is saved; onFetchFailed gets the unconverted
            // remote resource.
            if (localResource.status == SUCCESS && localResource.data != null)
                withContext(Dispatchers.IO) { saveResult(localResource) }
            else
                onFetchFailed(remoteData)
        }
    }

    /** The short form of [fetchFromNetwork] that the web page's topic and article fetches call. */
    suspend fun fetch() = fetchFromNetwork()
}
