package unnamed

/**
 * The stored stars as the people requests name them ([PeopleDetailUseCase]): the graph's
 * [PeopleDataSource] (`peopleDataSourceProvider`), which keeps them in the database.
 */
typealias PeopleRepository = PeopleDataSource
