package caltedor;

// Marker interface for data transfer objects.
public interface DTO {

}
