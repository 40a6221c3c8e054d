twinkle
- Duration -
lowMin: 1000.0
lowMax: 1000.0
- Options -
continuous: true
- Image Path -
twinkle.png
