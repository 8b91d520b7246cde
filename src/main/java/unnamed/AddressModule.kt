/*
 * Registers the location services as Koin singletons, each built once with dependencies Koin
 * resolves.
 */
package unnamed

import org.koin.dsl.module

val locationModule = module {

  single<CountryNameResolver2> { CountryNameProvider() }

  single<AddressConverter> { AddressConverterImpl(get()) }

  single<AddressFormatter> { AddressFormatter2(get(), get()) }

  single<AddressResolver> { ReverseGeocoder(get(), get()) }

}
