package structure

/** A class found through a class loader. */
class JavaClassHandle(val klass: Class<*>)
