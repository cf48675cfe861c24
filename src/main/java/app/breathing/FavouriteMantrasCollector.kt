package app.breathing

suspend fun MeditationsViewModel.collectFavouriteMantras() {
    favouritesRepository.database.favouriteMantrasDao()
        .getAll()
        .collect { favouriteMantras.postValue(it) }
}
