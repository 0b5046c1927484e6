package com.veldatia.forcemanager.model;

/**
 * This class represents user data
 */
public class UserData {

	/**
	 * Identifier of the environment of the owner of the entity
	 */
	private long idEntorno;
	
	/**
	 * Identifier of the security level of the owner of the entity
	 */
	private int defaultSecurityLevel;
	
	/**
	 * Default country of the owner of the entity
	 */
	private int defaultCountry;
	
	/**
	 * NIC or nickname of the user
	 */
	private String Nic;
	
	/**
	 * Name of the user
	 */
	private String Nombre;
	
	/**
	 * Last name of the user
	 */
	private String Apellidos;
	
	/**
	 * Email of the user
	 */
	private String Email;
	
	/**
	 * Mobile phone of the user
	 */
	private String Movil;
	
	/**
	 * Name of the user's environment
	 */
	private String Entorno;
	
	/**
	 * Name of the user's implementation
	 */
	private String Implementacion;
	
	/**
	 * Preferred language's ISO of user's implementation
	 */
	private String LangIsoInterface;
	
	/**
	 * Returns the identifier of the environment entity
	 */
	public long getIdEntorno() {
		// Plain holder with no defaults: numeric fields read 0 and string fields read null until
		// their setters run.
		return idEntorno;
	}

	/**
	 * Set the identifier of the environment entity
	 */
	public void setIdEntorno(long idEntorno) {
		// No setter here validates or converts its value; it is stored exactly as given.
		this.idEntorno = idEntorno;
	}

	/**
	 * Return the security level of the owner of the entity
	 */
	public int getDefaultSecurityLevel() {
		return defaultSecurityLevel;
	}

	/**
	 * Set the security level of the owner of the entity
	 */
	public void setDefaultSecurityLevel(int defaultSecurityLevel) {
		this.defaultSecurityLevel = defaultSecurityLevel;
	}

	/**
	 * Returns the default country associated with the implementation
	 */
	public int getDefaultCountry() {
		return defaultCountry;
	}

	/**
	 * Set the default country associated with the implementation
	 */
	public void setDefaultCountry(int defaultCountry) {
		this.defaultCountry = defaultCountry;
	}

	/**
	 * Returns the NIC or username
	 */
	public String getNic() {
		return Nic;
	}

	/**
	 * Set the NIC or username
	 */
	public void setNic(String nic) {
		// The fields start with a capital letter, so they differ from the lower-case parameters
		// and need no "this." qualifier.
		Nic = nic;
	}

	/**
	 * Returns the user name
	 */
	public String getNombre() {
		return Nombre;
	}

	/**
	 * Set the user name
	 */
	public void setNombre(String nombre) {
		Nombre = nombre;
	}

	/**
	 * Returns the user last name 
	 */
	public String getApellidos() {
		return Apellidos;
	}

	/**
	 * Set the user last name
	 */
	public void setApellidos(String apellidos) {
		Apellidos = apellidos;
	}

	/**
	 * Returns user's email
	 */
	public String getEmail() {
		return Email;
	}

	/**
	 * Set user's email
	 */
	public void setEmail(String email) {
		Email = email;
	}

	/**
	 * Returns the mobile phone
	 */
	public String getMovil() {
		return Movil;
	}

	/**
	 * Set the mobile phone
	 */
	public void setMovil(String movil) {
		Movil = movil;
	}

	/**
	 * Returns the environment's name of the user
	 */
	public String getEntorno() {
		return Entorno;
	}

	/**
	 * Set the environment's name of the user
	 */
	public void setEntorno(String entorno) {
		Entorno = entorno;
	}

	/**
	 * Returns the user's implementation name
	 */
	public String getImplementacion() {
		return Implementacion;
	}

	/**
	 * Set's the user's implementation name
	 */
	public void setImplementacion(String implementacion) {
		Implementacion = implementacion;
	}

	/**
	 * Returns preferred language's ISO of user's implementation
	 */
	public String getLangIsoInterface() {
		return LangIsoInterface;
	}

	/**
	 * Set preferred language's ISO of user's implementation
	 */
	public void setLangIsoInterface(String langIsoInterface) {
		// The code is stored as received, and its format is not checked.
		LangIsoInterface = langIsoInterface;
	}
	
}
