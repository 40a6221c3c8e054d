star
- Duration -
lowMin: 400.0
lowMax: 400.0
- Options -
continuous: false
- Image Path -
star.png
